/*
 * Builds the end-of-run panel: a progress bar showing how far along a fixed tunnel length the
 * player got, a distance-and-coins summary, and replay, menu and optional leaderboard buttons. The
 * constructor stacks three sub-tables, then setScores and setMoney store their values and call
 * updateUI, which rewrites every label and the bar from those two fields. Replay and menu clicks
 * go to whatever OnGameoverAction was registered. getTotalMoney turns distance into coins at the
 * same rate the summary label shows.
 */
package lennon.mouse.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Value;

import lennon.library.cache.TextureManager;
import lennon.mouse.PulsGame;

public class GameOverWindow extends Table {
	/**
	 * Callbacks for the replay and menu buttons; the window only calls them and leaves navigation
	 * to the implementer.
	 */
	public static interface OnGameoverAction {
		public void onReplay();

		public void onMenu();
	}

	/**
	 * Looked up from the skin by class, so the skin must define one; percentWidth and
	 * percentHeight are percentages of the screen, not fractions.
	 */
	public static class GameOverWindowStyle {
		public Drawable background;

		public BitmapFont fontBig;
		public BitmapFont fontSmall;

		public Button.ButtonStyle buttonReload;
		public Button.ButtonStyle buttonMenu;

		public Button.ButtonStyle buttonLeaderboard;

		public ProgressBar.ProgressBarStyle progressStyle;

		public String backgroundImage;

		public float percentWidth;
		public float percentHeight;
	}

	/**
	 * Distance units per coin; with 47 cm scored, 47 / 15 = 3.13 is truncated to 3 coins.
	 */
	private static final float COIN_PER_SCORES = 15.0f;

	private OnGameoverAction onGameoverAction;

	private int scores = 0;
	private int money = 0;

	private GameOverWindowStyle style;

	private ProgressBar gameProgress;
	private Label youLabel;
	private Label scoresLabel;
	private Label moneyLabel;

	/**
	 * scoresForEnd sets the progress bar maximum and the right-hand "cm" label, e.g. 500 gives a
	 * bar from 0 to 500 in steps of 1.
	 */
	public GameOverWindow(Skin skin, float scoresForEnd) {
		this.style = skin.get(GameOverWindowStyle.class);

		// The style comes straight from the skin, so these insets apply to every other progress
		// bar that uses the same skin style.
		style.progressStyle.background.setLeftWidth(1.0f);
		style.progressStyle.background.setRightWidth(0.0f);

		// For a screen 800 pixels wide and a percentWidth of 80, the window is 640 pixels wide.
		setSize(Gdx.graphics.getWidth() * style.percentWidth / 100.0f,
				Gdx.graphics.getHeight() * style.percentHeight / 100.0f);
		TextureRegion treg = new TextureRegion(TextureManager.getTextureManager().get(
				style.backgroundImage));
		setBackground(new TextureRegionDrawable(treg));

		Table upTable = new Table(skin).center();
		Table middlemTable = new Table(skin).center();
		Table bottomTable = new Table(skin).bottom();

		upTable.padTop(Value.percentHeight(0.1f));
		// The rows take 40%, 40% and 20% of the table height, and row() ends each one so the three
		// tables stack vertically.
		add(upTable).height(Value.percentHeight(0.4f)).width(Value.percentWidth(0.8f)).bottom()
				.row();
		add(middlemTable).height(Value.percentHeight(0.4f)).width(Value.percentWidth(1.0f))
				.bottom().row();
		add(bottomTable).height(Value.percentHeight(0.2f)).width(Value.percentWidth(1.0f))
				.bottom();

		gameProgress = new ProgressBar(0, scoresForEnd, 1f, false, style.progressStyle);
		Label finishLabel = new Label("The tunnel length", skin);
		upTable.add(finishLabel).row();
		upTable.add(gameProgress).width(Value.percentWidth(1.0f)).center().row();

		Table scoresTable = new Table(skin);
		upTable.add(scoresTable).left().fillX();
		// Copies the skin's default label style so that swapping in the small font leaves other
		// labels using the default untouched.
		Label.LabelStyle labelStyle = new Label.LabelStyle(skin.get(Label.LabelStyle.class));
		labelStyle.font = style.fontSmall;
		Label zero = new Label("0 cm", labelStyle);
		// scoresForEnd is a float, so its text carries a decimal part, e.g. "500.0 cm".
		Label finish = new Label(scoresForEnd + " cm", labelStyle);
		youLabel = new Label("", labelStyle);
		youLabel.setAlignment(Align.center);
		finish.setAlignment(Align.right);
		scoresTable.add(zero).width(Value.percentWidth(0.33f)).left();
		scoresTable.add(youLabel).width(Value.percentWidth(0.33f));
		scoresTable.add(finish).width(Value.percentWidth(0.33f));

		Label.LabelStyle labelStyle1 = new Label.LabelStyle(skin.get(Label.LabelStyle.class));
		labelStyle1.font = style.fontBig;
		Label caption = new Label("Scores", labelStyle1);
		scoresLabel = new Label("", labelStyle1);
		moneyLabel = new Label("", labelStyle1);
		scoresLabel.setColor(Color.valueOf("f79c30"));
		moneyLabel.setColor(Color.valueOf("79be0b"));

		middlemTable.add(caption).row();
		middlemTable.add(scoresLabel).row();
		middlemTable.add(moneyLabel);

		// This runs only after every label and the progress bar exist, because updateUI writes to
		// all of them.
		setMoney(0);
		setScores(0);

		Button replay = new Button(style.buttonReload);
		Button menu = new Button(style.buttonMenu);
		Button leaderboard = new Button(style.buttonLeaderboard);

		replay.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Clicks that come before setOnGameoverAction has been called are ignored.
				if (onGameoverAction != null)
					onGameoverAction.onReplay();
			};
		});

		menu.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (onGameoverAction != null)
					onGameoverAction.onMenu();
			};
		});
		leaderboard.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				PulsGame.getGameServices().getGooglePlayServices()
						.showLeaderboard("CgkI3767xuoGEAIQBg");
			};
		});

		// Gives the menu button the replay button's preferred width so the two sit at equal size.
		menu.setWidth(replay.getPrefWidth());
		bottomTable.add(replay).padBottom(Value.percentHeight(0.1f)).bottom();
		bottomTable.add(menu).width(menu.getWidth()).padBottom(Value.percentHeight(0.1f));
		// The leaderboard button is only offered to signed-in players
		if (PulsGame.getGameServices().getGooglePlayServices().isSigned()) {
			bottomTable.add(leaderboard).padBottom(Value.percentHeight(0.1f));
		}
        PulsGame.getGameServices().getTracker().sendScreenView("GameOver");
        
	}

	public int getTotalMoney() {
		// Adds coins earned from distance to coins collected; money 10 and scores 47 give 10 + 3 =
		// 13.
		return money + (int) (scores / COIN_PER_SCORES);
	}

	private void updateUI() {
		moneyLabel.setText("Coins: " + money);
		int additional = (int) (scores / COIN_PER_SCORES);
		gameProgress.setValue(scores);
		youLabel.setText("You " + scores);
		// A zero or negative score shows no coin conversion, e.g. "Distance: 0 cm" rather than "=
		// 0 coin(s)".
		if (scores > 0) {
			scoresLabel.setText("Distance: " + scores + " cm = " + additional + " coin(s)");
		} else {
			scoresLabel.setText("Distance: " + scores + " cm");
		}
	}

	public void setMoney(int money) {
		this.money = money;
		updateUI();
	}

	public void setScores(int scores) {
		this.scores = scores;
		updateUI();
	}

	public void setOnGameoverAction(OnGameoverAction onGameoverAction) {
		this.onGameoverAction = onGameoverAction;
	}
}
