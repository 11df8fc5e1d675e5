// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution.program.swing;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import java.util.Locale;

public interface SwingProgramNodeService<C extends ProgramNodeContribution, V extends SwingProgramNodeView<C>> {
	String getId();
	void configureContribution(ContributionConfiguration configuration);
	String getTitle(Locale locale);
	V createView(ViewAPIProvider apiProvider);
	C createNode(ProgramAPIProvider apiProvider, V view, DataModel model, CreationContext context);
}
