package galneza.nacurcap.program;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

/**
 * This class defines meta-information about nodes and is responsible for 
 * instantiating the view and model of the node.
 *
 *
 * SwingProgramNodeService is a generified interface class. It requires
 * 2 parameters:
 * T - Class implementing the interface ProgramNodeContribution (business logic)
 * V - Class implementing the interface SwingProgramNodeView (Swing view)
 *
 */
public class NACProgramNodeService implements SwingProgramNodeService<NACProgramNodeContribution, NACProgramNodeView> {

	/**
	 * Unique identifier assigned to the presentation.
	 */
	@Override
	public String getId() {
		// Identifies this node type. Saved programs refer to nodes by this id, so it must stay
		// unchanged for them to load.
		return "NAC";
	}

	/**
	 * Defines if this presentation supports children.
	 */
	@Override
	public void configureContribution(ContributionConfiguration configuration) {
		// No nodes can be placed under a NAC node, so it has nothing beneath it in the program
		// tree.
		configuration.setChildrenAllowed(false);
	}

	/**
	 * Title that is given to the tree node.
	 */
	@Override
	public String getTitle(Locale locale) {
		return "NAC";
	}

	/**
	 * Instantiate the view.
	 * 
	 * @param apiProvider exposes the URCap API in a style suitable for creating views.
	 * @return A new URCap view, the view cannot be null
	 */
	@Override
	public NACProgramNodeView createView(ViewAPIProvider apiProvider) {
		// The view is built before its contribution exists. It receives the contribution provider
		// later, in buildUI.
		return new NACProgramNodeView(apiProvider);
	}

	/**
	 * Instantiate the contribution.
	 * 
	 * @param apiProvider exposes the URCap API in a style suitable for creating the contribution.
	 * @param view The view belonging to this programNode.
	 * @param model The data model holds the presentation's properties.
	 * @param creationContext exposes context information needed when creating the contribution.
	 * @return A new URCap Contribution, the Contribution cannot be null
	 */
	@Override
	public NACProgramNodeContribution createNode(ProgramAPIProvider apiProvider, NACProgramNodeView view, DataModel model, CreationContext creationContext) {
		// The view passed in is the one from createView, so openView on this contribution can set
		// that view's dropdown.
		return new NACProgramNodeContribution(apiProvider, view, model);
	}
	
}
