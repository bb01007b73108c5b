package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;
import jakarta.ws.rs.core.Response;

import java.net.ConnectException;

/**
 * The library's example: RestHelper taken from a CDI container serves a call that succeeds and
 * one that fails for want of a connection.
 */
public class Example {

	public static void main(String[] arguments) {
		try (SeContainer container = SeContainerInitializer.newInstance().initialize()) {
			RestHelper restHelper = container.select(RestHelper.class).get();
			System.out.println(restHelper.serve(() -> Response.ok("Bonjour").build()).getEntity());
			try {
				restHelper.serve(() -> {
					throw new RuntimeException("Appel échoué", new ConnectException("Connection refused"));
				});
			} catch (RuntimeException exception) {
				System.out.println(exception.getMessage());
			}
		}
	}
	
}
