package galneza.nacurcap.program;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * This class handles the function "Calibrate"
 *
 * A View class is used to display a swing GUI.
 */
public class CalibrateView extends Box { 
	
	/**
	 * Shows only the calibration steps. The calibrate node has no parameters to edit.
	 */
	public CalibrateView() {
		super(BoxLayout.PAGE_AXIS);
		buildUI();
	}
	
	private void buildUI() {
		setAlignmentX(LEFT_ALIGNMENT);
		
		// Description
		JLabel text = new JLabel(
				"<html>Calibrates the payload of the tool mounted on the NAC." + 
				" It is required that the tool is pointed downwards toward gravity." + 
				"<br><br>Calibration is performed in several steps:" + 
				"<br>  1. Extend tool to max limit." + 
				"<br>  2. Increase retract force until tool moves." + 
				"<br>  3. Increase extend force until tool is at max limit." + 
				"<br>  4. Retract tool to min limit."
				);
		// The text is for display only. Nothing in this view starts calibration.
		add(text);

	}
	
}
