/*
 * Hands installation code a fixed set of mock APIs. The system and installation APIs are chosen
 * once, in a constructor, and every getter returns them unchanged. Each request for the user
 * interface API builds a new MockUserInterfaceAPI.
 */
package galneza.ur_mock;

import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public class MockInstallationAPIProvider implements InstallationAPIProvider
{
	private final SystemAPI _systemAPI;
	private final InstallationAPI _installationAPI;

	public MockInstallationAPIProvider()
	{
		_systemAPI = new MockSystemAPI();

		_installationAPI = new MockInstallationAPI();
	}

	/**
	 * Injects the given system API and builds a default installation API. The InstallationAPI
	 * overload does the reverse.
	 */
	public MockInstallationAPIProvider(SystemAPI systemAPI)
	{
		_systemAPI = systemAPI;

		_installationAPI = new MockInstallationAPI();
	}

	public MockInstallationAPIProvider(InstallationAPI installationAPI)
	{
		_systemAPI = new MockSystemAPI();

		_installationAPI = installationAPI;
	}

	@Override
	public SystemAPI getSystemAPI()
	{
		return _systemAPI;
	}

	@Override
	public UserInterfaceAPI getUserInterfaceAPI()
	{
		return new MockUserInterfaceAPI();
	}

	@Override
	public InstallationAPI getInstallationAPI()
	{
		return _installationAPI;
	}

}
