/*
 * Tests that serve returns a successful response as it is, rethrows a failure caused by a
 * ConnectException with the connection message, and rejects a null service.
 */
package ci.gouv.dgbf.extension.core;

import static org.junit.jupiter.api.Assertions.*;

import jakarta.ws.rs.core.Response;

import java.net.ConnectException;

import org.junit.jupiter.api.Test;

class RestHelperTest {

	RestHelper helper = Container.get(RestHelper.class);
	
	@Test
	void serveReturnsTheResponse() {
		assertEquals("ok", helper.serve(() -> Response.ok("ok").build()).getEntity());
	}
	
	@Test
	void serveRethrowsWithTheConnectionMessage() {
		RuntimeException exception = assertThrows(RuntimeException.class, () -> helper.serve(() -> {
			throw new RuntimeException("appel", new ConnectException("Connection refused"));
		}));
		// The wrapper's own text "appel" gives way to the message rewritten from its cause.
		assertEquals("Impossible d'établir la connexion. Connection refused", exception.getMessage());
		// The rethrown exception is expected to carry no cause.
		assertNull(exception.getCause());
	}
	
	@Test
	void serveRequiresAService() {
		assertEquals("Le service à exécuter est obligatoire", assertThrows(IllegalArgumentException.class, () -> helper.serve(null)).getMessage());
	}
	
}
