/*
 * Builds and refreshes the Swing panel for an installation node. It shows a header, a mode
 * dropdown, and a settings column with payload, IP-address and robot-mounting rows. buildUI stores
 * the panel and contribution, then setup creates every component before update copies values from
 * the contribution into them, so update needs setup to have run first. Listeners on each control
 * write user input back into the contribution. Which rows are visible follows the mode: Ethernet
 * shows payload and network, and Analog shows payload and mounting.
 */
package galneza.nacurcap.installation;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import galneza.app_utilities.gui.icon.GalnezaIcon;
import galneza.app_utilities.gui.icon.URIcon;
import galneza.nacurcap.UI;

public class InstallationView implements SwingInstallationNodeView<InstallationContribution> {

	private final ViewAPIProvider _apiProvider;

	/**
	 * Assigned in buildUI and null before that, so the setup and update methods all require
	 * buildUI to have been called.
	 */
	private InstallationContribution _installation;

	// UI components
	public JPanel _panel;
	private Box _box;
	/**
	 * Nested inside _box and holds the three rows that updateEnabled hides or shows; the mode row
	 * sits outside it and stays visible.
	 */
	private Box _settingsBox;
	private Box _payloadBox;
	protected JTextField _payloadTextField;
	private Box _networkBox;
	private JTextField _ip;
	private JLabel _connectedLabel;
	private Box _robotMountingBox;

	public InstallationView(ViewAPIProvider apiProvider) {
		_apiProvider = apiProvider;
	}

	/**
	 * Builds all UI elements from scratch.
	 */
	@Override
	public void buildUI(JPanel panel, InstallationContribution installation) {
		_panel = panel;
		_installation = installation;
		setup();
		update();
	}

	private void setup() {
		setupLayout();
		setupMode();
		setupSettingsBox();
		setupPayload();
		setupNetwork();
		setupRobotMounting();

		_panel.add(Box.createHorizontalGlue());
	}

	private void setupLayout() {
		_panel.setLayout(new BoxLayout(_panel, BoxLayout.Y_AXIS));
		_panel.add(createHeader("Setup"));
		_panel.add(createSpacer(20));

		_box = Box.createVerticalBox();
		// Preferred and maximum width are both UI.BOX_WIDTH so BoxLayout cannot widen the column;
		// the height is whatever the panel reports at this moment.
		_box.setPreferredSize(new Dimension(UI.BOX_WIDTH, _panel.getHeight()));
		_box.setMaximumSize(new Dimension(UI.BOX_WIDTH, _panel.getHeight()));
		_panel.add(_box);
	}

	private Component createSpacer(int height) {
		return createSpacer(0, height);
	}

	/**
	 * A fixed-size rigid area: createSpacer(0, h) gives a vertical gap, and createSpacer(w, 0)
	 * gives a horizontal one, as at the end of each row.
	 */
	private Component createSpacer(int width, int height) {
		return Box.createRigidArea(new Dimension(width, height));
	}

	private Box createHeader(String desc) {
		Box box = Box.createHorizontalBox();
		box.setAlignmentX(Component.LEFT_ALIGNMENT);

		JLabel label = new JLabel(desc);
		label.setFont(UI.FONT_HEADER);

		JLabel logo = new JLabel();
		logo.setIcon(GalnezaIcon.GALNEZA_LOGO.load(new Dimension(300, 80)));

		box.add(label);
		box.add(Box.createGlue());
		box.add(logo);
		return box;
	}

	private void setupMode() {
		Box modeBox = Box.createHorizontalBox();
		JLabel label = new JLabel("Choose mode:");
		modeBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Dropdown
		String[] modeItems = { "Disabled", "Ethernet", "Analog" };
		// Item order matters: indices 0, 1 and 2 mean Disabled, Ethernet and Analog, and the
		// selection code below relies on it.
		JComboBox<String> modeComboBox = createDropdown(modeItems);
		// Ethernet is tested before Analog, so if both were true Ethernet would be selected; the
		// selection is set before the listener is added, so it does not fire EnableUpdater.
		if (_installation.isEthernet()) {
			modeComboBox.setSelectedIndex(1);
		} else if (_installation.isAnalog()) {
			modeComboBox.setSelectedIndex(2);
		} else {
			modeComboBox.setSelectedIndex(0);
		}

		// Listener
		modeComboBox.addItemListener(new EnableUpdater(_installation, modeComboBox));

		modeBox.add(label);
		modeBox.add(Box.createHorizontalGlue());
		modeBox.add(modeComboBox);
		modeBox.add(createSpacer(30, 0));

		_box.add(modeBox);
		_box.add(createSpacer(2));
	}

	private void setupSettingsBox() {
		_settingsBox = Box.createVerticalBox();
		_box.add(_settingsBox);
	}

	private void setupPayload() {
		_payloadBox = Box.createHorizontalBox();
		JLabel label = new JLabel("Set payload (kg):");
		_payloadBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		_payloadTextField = createPayloadField();

		_payloadBox.add(label);
		_payloadBox.add(Box.createHorizontalGlue());
		_payloadBox.add(_payloadTextField);
		_payloadBox.add(createSpacer(30, 0));

		_settingsBox.add(_payloadBox);
		_settingsBox.add(createSpacer(2));
	}

	private JTextField createPayloadField() {
		// This initial text is replaced by updatePayload's two-decimal form once buildUI calls
		// update; clicking the field opens a numeric keypad through PayloadListener.
		JTextField textField = createTextField(String.valueOf(_installation.getPayload()).replace(",", "."));
		textField.setHorizontalAlignment(JTextField.RIGHT);

		// Listener
		textField.addMouseListener(new PayloadListener(_apiProvider, _installation, textField));

		return textField;
	}

	private void setupNetwork() {
		_networkBox = Box.createHorizontalBox();
		JLabel label = new JLabel("Set IP address:");
		_networkBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		_ip = createIPField();
		// Shows only an icon, which updateConnected sets.
		_connectedLabel = new JLabel();

		_networkBox.add(label);
		_networkBox.add(Box.createHorizontalGlue());
		_networkBox.add(_ip);
		_networkBox.add(_connectedLabel);
		_settingsBox.add(_networkBox);
		_settingsBox.add(createSpacer(2));
	}

	private JTextField createIPField() {
		// Clicks on the IP field are handled by IPListener, which receives the same contribution
		// and field.
		JTextField textField = createTextField(_installation.getIP());
		textField.setHorizontalAlignment(JTextField.RIGHT);

		// Listener
		textField.addMouseListener(new IPListener(_apiProvider, _installation, textField));

		return textField;
	}

	private void setupRobotMounting() {
		_robotMountingBox = Box.createHorizontalBox();
		JLabel label = new JLabel("Set robot mounting (deg):");
		_robotMountingBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Dropdown
		String[] mountingItems = { "0 (upside up)", "180 (upside down)" };
		JComboBox<String> comboBox = createDropdown(mountingItems);
		// A stored mounting of 1 selects "180 (upside down)"; any other value, including the -1
		// that RobotMountingUpdater writes for index 0, selects "0 (upside up)".
		if (_installation.getRobotMounting() == 1) {
			comboBox.setSelectedIndex(1);
		} else {
			comboBox.setSelectedIndex(0);
		}

		// Listener
		comboBox.addItemListener(new RobotMountingUpdater(_installation, comboBox));

		_robotMountingBox.add(label);
		_robotMountingBox.add(Box.createHorizontalGlue());
		_robotMountingBox.add(comboBox);
		_robotMountingBox.add(createSpacer(30, 0));

		_settingsBox.add(_robotMountingBox);
		_settingsBox.add(createSpacer(2));
	}

	/* Creates a text field */
	private JTextField createTextField(String value) {
		// Setting the maximum size as well as the preferred size stops BoxLayout from stretching
		// the field across the row; the payload and IP callers override the left alignment with
		// right alignment.
		JTextField textField = new JTextField(value);
		textField.setPreferredSize(UI.TEXT_FIELD_DIMENSION);
		textField.setMaximumSize(UI.TEXT_FIELD_DIMENSION);
		textField.setHorizontalAlignment(JTextField.LEFT);
		return textField;
	}

	/* Creates a dropdown box */
	private JComboBox<String> createDropdown(String[] value) {
		// Uses the same sizing as the text fields so dropdowns and fields line up in the
		// right-hand column.
		JComboBox<String> dropdown = new JComboBox<String>(value);
		dropdown.setPreferredSize(UI.TEXT_FIELD_DIMENSION);
		dropdown.setMaximumSize(UI.TEXT_FIELD_DIMENSION);
		return dropdown;
	}

	// UI values and state are updated.
	public void update() {
		// Refreshes the row visibility, the payload text, the IP text and the connection icon; the
		// two dropdowns keep the selection set during setup.
		updateEnabled();
		updatePayload();
		updateNetwork();
		updateConnected();
	}

	private void updateEnabled() {
		// Every row is hidden first so a row shown for the previous mode does not stay visible;
		// when disabled, or in neither mode, all stay hidden.
		_payloadBox.setVisible(false);
		_networkBox.setVisible(false);
		_robotMountingBox.setVisible(false);

		if (!_installation.isEnabled()) {
			return;
		}

		if (_installation.isEthernet()) {
			_payloadBox.setVisible(true);
			_networkBox.setVisible(true);
		} else if (_installation.isAnalog()) {
			_payloadBox.setVisible(true);
			_robotMountingBox.setVisible(true);
		}
	}

	private void updatePayload() {
		// Two decimals with a point, e.g. 2.5 is shown as "2.50".
		_payloadTextField.setText(String.format(Locale.US, "%.2f", _installation.getPayload()));
	}

	private void updateNetwork() {
		_ip.setText(_installation.getIP());
	}

	public void updateConnected() {
		// Public so connection status can be refreshed alone; shows a 30x30 approve icon when
		// connected and a cancel icon otherwise.
		if (_installation.isConnected())
			_connectedLabel.setIcon(URIcon.APPROVE.load(new Dimension(30, 30)));
		else
			_connectedLabel.setIcon(URIcon.CANCEL.load(new Dimension(30, 30)));
	}
}
