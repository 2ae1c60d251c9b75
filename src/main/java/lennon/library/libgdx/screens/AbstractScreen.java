/*
 * Base for screens shown by ScreenManager that handles back navigation and a stack of open
 * windows. Input passes through a multiplexer whose first processor catches Back and Escape key
 * releases; the screen's own processor sits in the second slot. Back closes the most recently
 * shown window still open, or asks the manager to go back when none is open. onShow must run
 * before back handling or dispose, because both use the manager it stores.
 */
package lennon.library.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

import lennon.library.libgdx.ui.TableWindow;

public abstract class AbstractScreen implements Disposable {

    private ScreenManager screenManager;

    /**
     * Stays at index 0 of the multiplexer, so Back/Escape releases are consumed before the
     * screen's own processor sees them.
     */
    private InputProcessor screenProcessor = new InputProcessor() {
        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean scrolled(int amount) {
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            boolean handled = false;
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                onBackPressed();
                handled = true;
            }
            return handled;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean keyDown(int keycode) {
            return false;
        }
    };

    /**
     * Drops a window from wndList when it reports closing, so later back presses skip windows that
     * were closed some other way.
     */
    private TableWindow.OnWindowClosedListener onWindowClose = new TableWindow.OnWindowClosedListener() {
        @Override
        public void onWindowClosed(TableWindow wnd) {
            wndList.remove(wnd);
        }
    };

    private List<TableWindow> wndList = new ArrayList<TableWindow>();

    private InputMultiplexer input = new InputMultiplexer(screenProcessor);

    protected void onShow(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    protected void onHide() {
    }

    public abstract void pause();

    public abstract void unpause();

    public abstract void render();

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    /**
     * Windows close in last-shown order; the screen itself is left only when no window is listed.
     */
    protected void onBackPressed() {
        if (wndList.isEmpty()) {
            screenManager.goBack();
        } else {
            TableWindow wnd = wndList.remove(wndList.size()-1);
            wnd.remove();
        }
    }

    public void showWindow(Stage stage, TableWindow wnd) {
        stage.addActor(wnd);
        wndList.add(wnd);
        wnd.addOnCloseListener(onWindowClose);
    }

    /**
     * Replaces the processor in slot 1 while keeping the back-key handler in slot 0, then installs
     * the multiplexer as the global input processor.
     */
    protected void setInputProcessor(InputProcessor processor) {
        if (input.getProcessors().size > 1) {
            input.removeProcessor(1);
        }
        input.addProcessor(processor);
        Gdx.input.setInputProcessor(input);
    }

    @Override
    public void dispose() {
        // Takes this screen off the manager's stack; onShow must have run, since screenManager is
        // null until then.
        screenManager.onDisposeScreen(this);
    }


}
