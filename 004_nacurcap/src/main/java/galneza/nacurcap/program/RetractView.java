package galneza.nacurcap.program;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * This class handles the function "Retract"
 *
 * A View class is used to display a swing GUI.
 */
public class RetractView extends Box { 
	
	/**
	 * Retract has no parameters, so its sub-view is an empty left-aligned box.
	 */
	public RetractView() {
		super(BoxLayout.PAGE_AXIS);
		buildUI();
	}
	
	private void buildUI() {
		setAlignmentX(LEFT_ALIGNMENT);
	}
	
}
