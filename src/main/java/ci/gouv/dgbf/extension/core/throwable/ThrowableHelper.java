/*
 * Produces a display message for an exception. When causable is true, it first walks the cause
 * chain and stops at the first cause whose exact class is listed as relevant. If no cause
 * qualifies, the walk ends at the deepest cause instead of the original exception. The chosen
 * throwable goes to ThrowableMessageGetter. The relevant classes are added in the post-construct
 * callback, so an instance made with new has an empty list.
 */
package ci.gouv.dgbf.extension.core.throwable;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.net.ConnectException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

@ApplicationScoped
public class ThrowableHelper implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(ThrowableHelper.class.getName());
	
	public String getMessage(Throwable throwable,Boolean causable) {
		Throwable causeOrThrowable = throwable;
		// Walk up the cause chain and stop at the first relevant cause
		if(Boolean.TRUE.equals(causable))
			for(;causeOrThrowable.getCause() != null;causeOrThrowable = causeOrThrowable.getCause())
				if(isRelevantCause(causeOrThrowable.getCause())) {
					// The step onto the relevant cause is made by hand, because break skips the
					// loop's update.
					causeOrThrowable = causeOrThrowable.getCause();
					LOGGER.fine(String.format("Cause pertinente trouvée. %s",causeOrThrowable));
					break;
				}
		// Without a relevant cause, the loop has moved to the end of the chain: A caused by B
		// caused by C yields C.
		LOGGER.fine(String.format("Cause : %s",causeOrThrowable));
		String message = messageGetter().get(causeOrThrowable);
		LOGGER.fine(String.format("Message obtenu. %s",message));
		return message;
	}
	
	public String getMessage(Throwable throwable) {
		// A null flag means no cause walk, so the message of the throwable itself is used.
		return getMessage(throwable, null);
	}
	
	final List<Class<?>> relevantsThrowablesCausesClasses = new ArrayList<>();
	
	@PostConstruct
    void listenPostConstruct() {
    	relevantsThrowablesCausesClasses.add(SQLIntegrityConstraintViolationException.class);
    	relevantsThrowablesCausesClasses.add(ConnectException.class); 	
    }
    
	/**
	 * Compares exact classes, so subclasses of the listed types are not treated as relevant.
	 */
	Boolean isRelevantCause(Throwable cause) {
		for(Class<?> clazz : relevantsThrowablesCausesClasses)
			if(clazz.equals(cause.getClass()))
				return Boolean.TRUE;
		return Boolean.FALSE;
	}
	
	@Inject ThrowableMessageGetter messageGetter;
	
	ThrowableMessageGetter messageGetter() {
		if(messageGetter == null) {
			messageGetter =  new ThrowableMessageGetter();
		}
		return messageGetter;
	}
	
}
