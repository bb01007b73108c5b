/*
 * Application-scoped CDI bean whose isEmpty answers true for a null collection and for one without
 * elements.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.Serializable;
import java.util.Collection;

@ApplicationScoped
public class CollectionHelper implements Serializable {

	public Boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
	
}
