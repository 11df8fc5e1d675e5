// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution.installation.swing;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import javax.swing.JPanel;

public interface SwingInstallationNodeView<C extends InstallationNodeContribution> {
	void buildUI(JPanel panel, C contribution);
}
