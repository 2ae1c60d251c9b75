/*
 * Keeps a stack of screens whose top is the current one and passes pause and render to it.
 * showScreen pushes a screen. goBack pops and disposes the top screen and shows the one below
 * again, exiting the app when the stack is empty.
 */
package lennon.library.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ScreenManager implements Disposable {

    public static Object synch = new Object();

    private AbstractScreen currentScreen;

    private List<AbstractScreen> screenStack = new LinkedList<AbstractScreen>();

    void onDisposeScreen(AbstractScreen screen) {
        screenStack.remove(screen);
    }

    public void showScreen(AbstractScreen screen) {
        // A screen already in the stack is disposed, which removes it through onDisposeScreen, and
        // is then added again on top; the current screen's onHide runs only for new screens.
        if (screenStack.contains(screen)) {
            screen.dispose();
        } else {
            if (currentScreen != null) {
                currentScreen.onHide();
            }
        }
        screenStack.add(screen);
        currentScreen = screen;
        screen.onShow(this);
    }

    public void goBack() {
        if (!screenStack.isEmpty()) {
            AbstractScreen last = screenStack.remove(screenStack.size()-1);
            last.dispose();
        }
        if (!screenStack.isEmpty()) {
            currentScreen = screenStack.get(screenStack.size()-1);
            currentScreen.onShow(this);
        } else {
            Gdx.app.exit();
        }
    }

    public void pause() {
        if (currentScreen!=null) {
            currentScreen.pause();
        }
    }

    public void render() {
        if (currentScreen!=null) {
            currentScreen.render();
        }
    }

    @Override
    public void dispose() {
        // Iterates over a copy because each dispose call removes its screen from screenStack.
        List<AbstractScreen> screens = new ArrayList<AbstractScreen>(screenStack);
        for (AbstractScreen sc:screens) {
            sc.dispose();
        }
    }

}
