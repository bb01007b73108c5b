/*
 * Runs a REST handler and turns any exception it throws into a RuntimeException. The message comes
 * from ThrowableHelper, which searches the cause chain. A null handler is rejected before anything
 * runs.
 */
package ci.gouv.dgbf.extension.core;

import ci.gouv.dgbf.extension.core.throwable.ThrowableHelper;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.concurrent.Callable;

@ApplicationScoped
public class RestHelper implements Serializable {

	@Inject ThrowableHelper throwableHelper;
	
	public Response serve(Callable<Response> service) {
		if(service == null)
			throw new IllegalArgumentException("Le service à exécuter est obligatoire");
		try {
			return service.call();
		} catch (Exception exception) {
			throw new RuntimeException(throwableHelper().getMessage(exception, Boolean.TRUE));
		}
	}
	
	ThrowableHelper throwableHelper() {
		if(throwableHelper == null)
			throwableHelper = new ThrowableHelper();
		return throwableHelper;
	}
	
}
