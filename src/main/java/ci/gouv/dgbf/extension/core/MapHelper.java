/*
 * Application-scoped bean whose isEmpty answers true for a null map and for an empty one.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.Serializable;
import java.util.Map;

@ApplicationScoped
public class MapHelper implements Serializable {

	public Boolean isEmpty(Map<?,?> map) {
		return map == null || map.isEmpty();
	}
	
}
