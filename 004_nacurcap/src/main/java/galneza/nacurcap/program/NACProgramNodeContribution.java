package galneza.nacurcap.program;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import galneza.nacurcap.Default;
import galneza.nacurcap.Script;
import galneza.nacurcap.installation.InstallationContribution;

/**
 * The Contribution class implements the logic for the presentation nodes.
 * 
 * The ProgramNodeContribution interface provides the access to the
 * ProgramAPI and the URCap's data model. The data model persist on the
 * controller and is available when reloading a saved program.
 * 
 */
public class NACProgramNodeContribution implements ProgramNodeContribution {

	private final ProgramAPIProvider apiProvider;
	private final NACProgramNodeView view;
	private final DataModel model;
	private final UndoRedoManager undoRedoManager;
	
	private final static String FUNCTION_KEY = "function";
	/**
	 * An unset function key reads as "none", so a new node starts with nothing selected and is not
	 * defined.
	 */
	private final static String DEFAULT_FUNCTION = FunctionEnum.none.toString();

	/**
	 * Construct the class, it contains the logic for the nodes
	 * 
	 * @param apiProvider The API provider
	 * @param view The view
	 * @param model The data model that will hold the presentation's properties
	 */
	public NACProgramNodeContribution(ProgramAPIProvider apiProvider, NACProgramNodeView view, DataModel model) {
		this.apiProvider = apiProvider;
		this.view = view;
		this.model = model;
		
		undoRedoManager = this.apiProvider.getProgramAPI().getUndoRedoManager();
	}
	
	/**
	 * Set target force
	 * @param newton
	 */
	public void setForce(double newton) {
		// Stored under "force" in the data model, so the value persists with the saved program.
		model.set("force", newton);
	}
	
	/**
	 * Get target force
	 * @return target force in newton
	 */
	public double getForce() {
		// Defaults to 10.0 N when no force has been stored.
		return model.get("force", Default.FORCE_NEWTON);
	}

	/**
	 * Set payload
	 * @param kilogram
	 */
	public void setPayload(double kilogram) {
		model.set("payload", kilogram);
	}

	/**
	 * Get payload
	 * @return payload in kilogram
	 */
	public double getPayload() {
		// Defaults to 1.0 kg when no payload has been stored.
		return model.get("payload", Default.PAYLOAD);
	}

	/**
	 * FunctionEnum lists the functions that NAC can perform.
	 */
	public enum FunctionEnum { 
		
		none(0), start(1), stop(2), 
		set_target_force(3), retract(4), 
		set_payload(5), calibrate(6); 
	    
		FunctionEnum(int value) {
	    }
		
		@Override 
		public String toString(){
			// These strings are what gets stored under FUNCTION_KEY and must stay in step with
			// fromString.
			switch(this) {
				case none: return "none";
				case start: return "start";
				case stop: return "stop";
				case set_target_force: return "set_target_force";
				case retract: return "retract";
				case set_payload: return "set_payload";
				case calibrate: return "calibrate";
			}
			
			return null;
		} 
		
		/**
		 * Any unrecognised name maps to none, which leaves the node undefined.
		 */
		public static FunctionEnum fromString(String selection){
			if (selection.equals("none")) return none;
			if (selection.equals("start"))  return start;
			if (selection.equals("stop")) return stop;
			if (selection.equals("set_target_force")) return set_target_force;
			if (selection.equals("retract")) return retract;
			if (selection.equals("set_payload")) return set_payload;
			if (selection.equals("calibrate")) return calibrate;
			else return none;
		}
	}
	
    public void onFunctionSelection(final FunctionEnum output) {
        // Wrapping the write in recordChanges makes each selection one undoable step.
        undoRedoManager.recordChanges(new UndoableChanges() {
            public void executeChanges() {
                model.set(FUNCTION_KEY, output.toString());
            }
        });

    }
	
    /**
     * Get the stored function name.
     * @return
     */
    private String getFunction() {
    	return model.get(FUNCTION_KEY, DEFAULT_FUNCTION);
    }
    
    public FunctionEnum getFunctionEnum() {
    	return FunctionEnum.fromString(getFunction());
    }
    
	@Override
	public void openView() {
		view.setFunction(getFunctionEnum());
	}

	@Override
	public void closeView() {
	}

	@Override
	public String getTitle() {
		switch(getFunctionEnum()) {
			case none: return "NAC Select";
			case start: return "NAC start";
			case stop: return "NAC stop";
			// For example, a force of 12.34 gives "NAC set target force: 12.3 (N)".
			case set_target_force: return "NAC set target force: " + String.format("%.1f", getForce()) + " (N)";
			case retract: return "NAC retract";
			case set_payload: return "NAC set payload: " + String.format("%.2f", getPayload()) + " (kg)";
			case calibrate: return "NAC calibrate";
		}
		
		return "NAC Select";
	}

	@Override
	public boolean isDefined() {
		boolean device = getInstallation().isEnabled(); // Found device
		boolean select = getFunctionEnum() != FunctionEnum.none; // Has selected something
		
		// A node is defined only when the installation is enabled and a function other than none
		// is chosen.
		return device && select;
	}
	
	@Override
	public void generateScript(ScriptWriter writer) {
		// none has no case, so it writes no script line.
		switch(getFunctionEnum()) {
			case start:
				writer.appendLine(Script.START);
				writer.writeChildren();
				break;
				
			case stop:
				writer.appendLine(Script.STOP);
				writer.writeChildren();
				break;
				
			case set_target_force:
				writer.appendLine(Script.SET_TARGET_FORCE(getForce()));
				writer.writeChildren();
				break;
				
			case retract:
				writer.appendLine(Script.RETRACT);
				writer.writeChildren();
				break;
				
			case set_payload:
				writer.appendLine(Script.SET_PAYLOAD(getPayload()));
				writer.writeChildren();
				break;
				
			case calibrate:
				writer.appendLine(Script.CALIBRATE);
				writer.writeChildren();
				break;
		}
	}

	private InstallationContribution getInstallation() {
		// Fetches this URCap's installation node to read its enabled state.
		return apiProvider.getProgramAPI().getInstallationNode(InstallationContribution.class);
	}

}
