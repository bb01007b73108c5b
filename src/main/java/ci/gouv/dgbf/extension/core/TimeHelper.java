/*
 * Sleeps the current thread for a positive number of milliseconds. Returns false without sleeping
 * below one, and rethrows an interruption unchecked.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.Serializable;

@ApplicationScoped
public class TimeHelper implements Serializable {

	public Boolean pause(Long numberOfMilliseconds) {
		if(numberOfMilliseconds==null || numberOfMilliseconds < 1)
			return Boolean.FALSE;
		try {
			Thread.sleep(numberOfMilliseconds);
		} catch (InterruptedException exception) {
			throw new RuntimeException(exception);
		}
		return Boolean.TRUE;
	}

}
