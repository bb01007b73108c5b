/*
 * Tells whether one class can be assigned to another, answering false instead of failing when
 * either class is null.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.Serializable;

@ApplicationScoped
public class ClassHelper implements Serializable {

	public Boolean isInstanceOf(Class<?> childClass,Class<?> parentClass) {
		if(childClass == null || parentClass == null)
			return Boolean.FALSE;
	    return parentClass.isAssignableFrom(childClass);
	}
	
}
