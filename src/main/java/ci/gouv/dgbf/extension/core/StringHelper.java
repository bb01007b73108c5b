/*
 * Offers string utilities: a null-or-blank test, joining with a distinct final separator, and
 * replacing blank values with a default.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Collectors;

@ApplicationScoped
public class StringHelper implements Serializable {

	@Inject CollectionHelper collectionHelper;
	
	public Boolean isBlank(String string) {
		return string == null || string.isBlank();
	}
	
	public String concatenate(Collection<String> strings, String separator,String lastSeparator) {
		if(collectionHelper().isEmpty(strings))
			return null;
		// A null separator becomes a comma, and a null lastSeparator falls back to the separator.
		if(separator == null)
			separator = ",";
		if(lastSeparator == null)
			lastSeparator = separator;
		Collection<String> collection = new ArrayList<>() ;
		Integer i = 0;
		// Each element is followed by a separator except the last. The one after the
		// second-to-last element is lastSeparator. For example, [a, b, c] with ", " and " and "
		// gives "a, b and c", and a single element gives just "a".
		for(String index : strings) {
			collection.add(index);
			if(i == strings.size()-2)
				collection.add(lastSeparator);
			else if(i < strings.size()-1)
				collection.add(separator);
			i++;
		}
		return collection.stream().collect(Collectors.joining());
	}
	
	public String defaultToIfBlank(String string,String defaultValue) {
		if(isBlank(string))
			string = defaultValue;
		return string;
	}
	
	CollectionHelper collectionHelper() {
		if(collectionHelper == null)
			collectionHelper = new CollectionHelper();
		return collectionHelper;
	}
}
