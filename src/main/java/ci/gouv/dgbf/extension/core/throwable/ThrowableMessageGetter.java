/*
 * Maps exception classes to message formatters. For a throwable it returns the formatted message,
 * or the throwable's own getMessage when nothing is registered for its exact class. The formatters
 * are registered in the post-construct callback. An instance made with new, as ThrowableHelper
 * does when nothing is injected, has an empty map until initialize runs.
 */
package ci.gouv.dgbf.extension.core.throwable;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;

import java.io.Serializable;
import java.net.ConnectException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

@ApplicationScoped
public class ThrowableMessageGetter implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(ThrowableMessageGetter.class.getName());
	
	@PostConstruct
    void listenPostConstruct() {
		initialize();
	}
	
	void initialize() {
		getters.put(SQLIntegrityConstraintViolationException.class, new SqlIntegrityConstraintViolationExceptionMessageGetter());
		getters.put(ConnectException.class, new ConnectExceptionMessageGetter());
	}
	
	final Map<Class<?>,Getter<?>> getters = new HashMap<>();
	
	public String get(Throwable throwable) {
		if(throwable == null)
			return null;
		// Looks up the exact runtime class, so subclasses fall back to getMessage. The unchecked
		// cast relies on each getter being stored under the class it accepts.
		Getter<? super Throwable> getter = (Getter<? super Throwable>) getters.get(throwable.getClass());
		
		LOGGER.fine(String.format("Accesseur de message spécifique de %s obtenu. %s",throwable.getClass(),getter));
		
		String message;
		if(getter==null)
			message = throwable.getMessage();
		else
			message = getter.get(throwable);
		
		LOGGER.fine(String.format("Message obtenu. %s",message));
		
		return message;
	}
	
	public static interface Getter<T extends Throwable> {
		
		String get(T throwable);
	}
	
}
