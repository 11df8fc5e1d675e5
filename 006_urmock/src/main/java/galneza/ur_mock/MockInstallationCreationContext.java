/*
 * Returns the node creation type passed to its constructor, so a test chooses which creation type
 * the contribution sees.
 */
package galneza.ur_mock;

import com.ur.urcap.api.contribution.installation.CreationContext;

public class MockInstallationCreationContext implements CreationContext
{
	private final NodeCreationType _type;

	public MockInstallationCreationContext(NodeCreationType type)
	{
		_type = type;
	}

	@Override
	public NodeCreationType getNodeCreationType()
	{
		return _type;
	}
}
