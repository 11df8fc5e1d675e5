/*
 * Gives an Apache XML-RPC server one fixed handler: every request, whatever its handler class, is
 * processed by the single NAC2 instance passed in rather than a new object.
 */
package galneza.nacurcap.installation;

import galneza.nacurcap.NAC2;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.RequestProcessorFactoryFactory;

public class NAC2RequestProcessorFactoryFactory implements RequestProcessorFactoryFactory {

	private final RequestProcessorFactory factory = new NAC2RequestProcessorFactory();
	private final NAC2 nac2;

	public NAC2RequestProcessorFactoryFactory(NAC2 nac2) {
		this.nac2 = nac2;
	}

	@Override
	public RequestProcessorFactory getRequestProcessorFactory(Class type) throws XmlRpcException {
		return factory;
	}

	private class NAC2RequestProcessorFactory implements RequestProcessorFactory {

		@Override
		public Object getRequestProcessor(XmlRpcRequest xmlRpcRequest) throws XmlRpcException {
			// Each request's string form is printed to standard output before the shared nac2 is
			// returned.
			System.out.println(xmlRpcRequest.toString());
			return nac2;
		}
	}
}
