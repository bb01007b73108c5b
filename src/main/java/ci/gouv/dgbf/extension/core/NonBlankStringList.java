/*
 * Accumulates non-blank strings into a list that is created on first use, dropping null and blank
 * entries before they are stored. Both add methods go through the list overload, which filters
 * again and then appends. The helpers are injected but are built on demand when absent, so the
 * class also works when created with new.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.Dependent;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Setter;
import lombok.experimental.Accessors;

@Dependent
public class NonBlankStringList {

	@Inject StringHelper stringHelper;
	@Inject CollectionHelper collectionHelper;
	
	public NonBlankStringList add(List<String> values) {
		if(isValid(values))
			list().addAll(getValid(values));
		return this;
	}
	
	/**
	 * Filters the varargs first. If none survive, valid stays null and is passed to the list
	 * overload unchanged.
	 */
	public NonBlankStringList add(String...values) {
		if(values == null || values.length == 0)
			return this;
		List<String> valid = null;
		for(String index : values)
			if(isValid(index)) {
				if(valid == null)
					valid = new ArrayList<>();
				valid.add(index);
			}
		return add(valid);
	}
	
	public NonBlankStringList clear() {
		if(list != null)
			list.clear();
		return this;
	}
	
	Boolean isValid(String value) {
		return !stringHelper().isBlank(value);
	}
	
	Boolean isValid(List<String> values) {
		return !collectionHelper().isEmpty(getValid(values));
	}
	
	/**
	 * Returns null rather than an empty list when nothing survives, e.g. [" ", null] gives null.
	 */
	List<String> getValid(List<String> values) {
		if(collectionHelper().isEmpty(values))
			return null;
		List<String> list = values.stream().filter(v -> isValid(v)).collect(Collectors.toList());
		return list.isEmpty() ? null : list;
	}
	
	List<String> getValid() {
		return getValid(list);
	}
	
	/**
	 * The fluent setter stores the given list as is, so later add calls write into the caller's
	 * list. Without a set, list() creates an ArrayList on first use.
	 */
	@Setter @Accessors(chain = true, fluent = true)
	List<String> list;
	List<String> list() {
		if(list == null)
			list = new ArrayList<>();
		return list;
	}
	
	StringHelper stringHelper() {
		if(stringHelper == null)
			stringHelper = new StringHelper();
		return stringHelper;
	}
	
	CollectionHelper collectionHelper() {
		if(collectionHelper == null)
			collectionHelper = new CollectionHelper();
		return collectionHelper;
	}
	
}
