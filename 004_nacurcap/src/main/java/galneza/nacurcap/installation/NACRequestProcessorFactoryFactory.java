/*
 * Tells an Apache XML-RPC server to handle every request with the one NAC instance given at
 * construction, so server calls act on shared device state.
 */
package galneza.nacurcap.installation;

import galneza.device.ac.nac.NAC;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.RequestProcessorFactoryFactory;

public class NACRequestProcessorFactoryFactory implements RequestProcessorFactoryFactory {

	private final RequestProcessorFactory factory = new NACRequestProcessorFactory();
	private final NAC nac;

	public NACRequestProcessorFactoryFactory(NAC nac) {
		this.nac = nac;
	}

	@Override
	public RequestProcessorFactory getRequestProcessorFactory(Class type) throws XmlRpcException {
		// The type argument is ignored; the same inner factory, created once with this object, is
		// returned for each handler class.
		return factory;
	}

	private class NACRequestProcessorFactory implements RequestProcessorFactory {

		@Override
		public Object getRequestProcessor(final XmlRpcRequest xmlRpcRequest) throws XmlRpcException {
			return nac;
		}
	}
}
