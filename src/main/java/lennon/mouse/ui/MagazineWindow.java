/*
 * Shop window that builds one tile per item listed in an XML buy config and lets the player spend
 * coins to step a saved preference value. The constructor parses the config from an internal file
 * and hands it to initiate. initiate lays out the coin label and a two-column grid. Each tile gets
 * an ItemData, which holds its label, config entry and current value, and an ItemListener that
 * shares the window's money field. A purchase changes the value, deducts the price and saves both
 * through MousePreferences. The window slides in from the left edge and slides back out before
 * removing itself.
 */
package lennon.mouse.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Cell;
import com.esotericsoftware.tablelayout.Value;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.PackTexture;
import lennon.library.libgdx.ui.MessageDialog;
import lennon.library.libgdx.ui.TableWindow;
import lennon.library.libgdx.ui.proportional.ProportionalManager;
import lennon.library.utils.StringUtil;
import lennon.library.xml.DOMXmlReader;
import lennon.mouse.MousePreferences;
import lennon.mouse.PulsGame;
import lennon.mouse.buy.BuyConfig;
import lennon.mouse.buy.BuyItem;

public class MagazineWindow extends TableWindow {

	/**
	 * Duration in seconds, used for both the slide in and the slide out.
	 */
	public static class MagazineWindowStyle extends TableWindowStyle {
		public float appearenceAnimationDuration = 0.3f;
	}

	private Label moneyLabel;
	private int money = 0;
	private MagazineWindowStyle style;
	private Skin skin;
	private ProportionalManager mgr;

	public MagazineWindow(Skin skin, String itemConfig, ProportionalManager mgr) {
		super(skin.get(MagazineWindowStyle.class));

		style = skin.get(MagazineWindowStyle.class);

		this.skin = skin;
		this.mgr = mgr;
		// The action captures its start position when it first runs, so the off-screen position
		// set just below still makes the window travel from the left edge to the centre.
		MoveToAction action = new MoveToAction();
		action.setDuration(style.appearenceAnimationDuration);
		action.setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2,
				Gdx.graphics.getHeight() / 2 - getHeight() / 2);
		addAction(action);
		setPosition(-getWidth(), Gdx.graphics.getHeight() / 2 - getHeight() / 2);

		InputStream st = null;
		// Any exception from opening or parsing the config leaves the constructor after the
		// finally block has closed the stream; a failure while closing is ignored.
		try {
			st = Gdx.files.internal(itemConfig).read();
			DOMXmlReader reader = new DOMXmlReader();
			BuyConfig config = reader.read(st, BuyConfig.class);
			initiate(config);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (IOException e) {
				}
			}
		}

	}

	@Override
	protected boolean onClose() {
		// The window stays on the stage during the slide and removes itself only when this action
		// ends.
		MoveToAction action = new MoveToAction() {
			@Override
			protected void end() {
				MagazineWindow.this.remove();
			}
		};
		action.setDuration(style.appearenceAnimationDuration);
		action.setPosition(-getWidth(), getY());
		addAction(action);
		super.onClose();
		return false;
	}

	/**
	 * Coins start at 0, and the label shows that until the caller supplies the real balance here.
	 */
	public void setMoney(int money) {
		this.money = money;
		updateUI();
	}

	private void updateUI() {
		moneyLabel.setText("Coins: " + money);
	}

	private void initiate(BuyConfig config) {
		top();
		moneyLabel = new Label("", skin);
		moneyLabel.setAlignment(Align.left);
		add(moneyLabel).width(Value.percentWidth(1.0f)).left()
				.padLeft(Value.percentWidth(0.1f)).padTop(Value.percentHeight(0.1f)).row();

		int iter = 0;
		Table items = new Table(skin).top();
		for (BuyItem item : config.items) {

			Table i = new Table(skin).top();
			// The stored value's runtime type must match saveItem.type, since ItemListener casts
			// it to Integer or Float.
			Object value = MousePreferences.getValue(item.saveItem);
			Label count = new Label("", skin);
			TextureRegion iconRegion;
			// Icons come from a drawable in the skin, or from a region in a texture pack when
			// iconSkin is null.
			if (item.iconSkin != null) {
				iconRegion = skin.getRegion(item.iconSkin.drawableName);
			} else {
				PackTexture pt = new PackTexture(item.icon.packFile, item.icon.packRegion);
				iconRegion = pt.getTextureRegion();
			}
			Image icon = new Image(iconRegion);
			Label price = new Label("Price: " + item.price, skin);
			Label description = new Label(item.description, skin);
			description.setAlignment(Align.center);
			description.setWrap(true);

			Table dataTable = new Table(skin);
			dataTable.add(icon, count);
			i.add(price).row();
			i.add(dataTable).row();
			i.add(description).width(Value.percentWidth(0.85f));

			ItemData data = new ItemData(count, item, value);
			// Formats the count label and also writes the current value back to preferences,
			// before any purchase.
			data.updateUI();
			i.addListener(new ItemListener(data));
			Cell<?> cell = items.add(i).top().width(Value.percentWidth(0.5f));

			// Two items per row
			iter++;
			// Every second tile closes the row, so 5 items give rows of 2, 2 and 1.
			if (iter == 2) {
				cell.padBottom(20).row();
				iter = 0;
			}
		}

		add(items).width(Value.percentWidth(1.0f)).height(Value.percentHeight(1.f))
				.padTop(Value.percentHeight(0.05f));
		updateUI();
        PulsGame.getGameServices().getTracker().sendScreenView("MagazineWindow");
        
	}

	private class ItemListener extends ClickListener {
		private ItemData data;

		public ItemListener(ItemData data) {
			this.data = data;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {

			// A purchase is allowed when coins exactly equal the price, e.g. 40 coins and a price
			// of 40 leave 0.
			if (money >= data.buyItem.price) {
				float step;
				// An item defines its change through one of the two steps: a zero increaseStep
				// means decreaseStep is used, and it is added as it stands.
				if (data.buyItem.increaseStep == 0) {
					step = data.buyItem.decreaseStep;
				} else {
					step = data.buyItem.increaseStep;
				}
				if (data.buyItem.saveItem.type.equals("int")) {
					int value = (Integer) data.value;
					// The compound assignment narrows the float step back to int, so an int value
					// of 3 with a step of 1.0 becomes 4.
					value += step;
					data.value = value;
				} else if (data.buyItem.saveItem.type.equals("float")) {
					float value = (Float) data.value;
					value += step;
					data.value = value;
				}
				money -= data.buyItem.price;
				// The new balance is saved at once; the item value is saved by data.updateUI on
				// the next line.
				MousePreferences.setMoney(money);
				data.updateUI();
				updateUI();
			} else {
				final TextureRegionDrawable background = new TextureRegionDrawable(
						new TextureRegion(TextureManager.getTextureManager().get(
								"ui/window_background.png")));

				MessageDialog
						.createDialog(getStage(), skin, mgr)
						.setBackground(background)
						.setOkCaption("Ok")
						.setMessage(
								"You don't have enough coins").show();
			}
		}
	}

	private static class ItemData {
		public Label countLabel;
		public BuyItem buyItem;
		public Object value;

		public ItemData(Label countLabel, BuyItem buyItem, Object value) {
			this.countLabel = countLabel;
			this.buyItem = buyItem;
			this.value = value;
		}

		public void updateUI() {
			String val = value.toString();
			// Floats are shown with at most two decimals, so 0.5 plus a step of 0.25 shows as
			// 0.75.
			if (value instanceof Float) {
				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);
				val = df.format(value);
			}

			StringBuilder sb = new StringBuilder();
			if (!StringUtil.isEmpty(buyItem.prefix)) {
				sb.append(buyItem.prefix);
			}
			sb.append(val);
			if (!StringUtil.isEmpty(buyItem.suffix)) {
				sb.append(buyItem.suffix);
			}

			countLabel.setText(sb.toString());
			// Each label refresh also persists the value, which keeps the display and the stored
			// preference in step.
			MousePreferences.setValue(buyItem.saveItem, value);
		}
	}
}
