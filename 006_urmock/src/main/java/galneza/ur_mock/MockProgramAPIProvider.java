/*
 * Bundles a system API and a program API for program node code. Each one is either injected or
 * defaulted to a new mock, and the getters return them unchanged.
 */
package galneza.ur_mock;

import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public class MockProgramAPIProvider implements ProgramAPIProvider
{
private final SystemAPI		systemAPI;
private final ProgramAPI	programAPI;

	public MockProgramAPIProvider()
	{
		systemAPI = new MockSystemAPI();

		programAPI = new MockProgramAPI();
	}

	public MockProgramAPIProvider(SystemAPI systemAPI)
	{
		this.systemAPI = systemAPI;

		programAPI = new MockProgramAPI();
	}

	/**
	 * Typed as MockProgramAPI rather than ProgramAPI. A plain ProgramAPI can only be injected
	 * together with a system API, through the two-argument constructor.
	 */
	public MockProgramAPIProvider(MockProgramAPI programAPI)
	{
		systemAPI = new MockSystemAPI();

		this.programAPI = programAPI;
	}

	public MockProgramAPIProvider(SystemAPI systemAPI, ProgramAPI programAPI)
	{
		this.systemAPI = systemAPI;

		this.programAPI = programAPI;
	}

	@Override
	public SystemAPI getSystemAPI()
	{
		return systemAPI;
	}

	@Override
	public UserInterfaceAPI getUserInterfaceAPI()
	{
		// Builds a new MockUserInterfaceAPI on each call, so two calls return distinct objects.
		return new MockUserInterfaceAPI();
	}

	@Override
	public ProgramAPI getProgramAPI()
	{
		return programAPI;
	}
}
