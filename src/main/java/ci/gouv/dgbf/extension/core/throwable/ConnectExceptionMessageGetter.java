/*
 * Getter that turns a ConnectException into a French connection-failure text ending with the
 * exception's own message.
 */
package ci.gouv.dgbf.extension.core.throwable;

import java.net.ConnectException;

public class ConnectExceptionMessageGetter implements ThrowableMessageGetter.Getter<ConnectException> {

	@Override
	public String get(ConnectException throwable) {
		return String.format("Impossible d'établir la connexion. %s",throwable.getMessage());
	}
	
}
