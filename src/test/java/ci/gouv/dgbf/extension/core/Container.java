package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.inject.se.SeContainer;
import jakarta.enterprise.inject.se.SeContainerInitializer;

/**
 * The one Weld SE container of the tests, so that beans get their injections and PostConstruct
 * as in an application.
 */
public final class Container {

	static final SeContainer CONTAINER = SeContainerInitializer.newInstance().initialize();
	
	public static <T> T get(Class<T> beanClass) {
		return CONTAINER.select(beanClass).get();
	}
	
}
