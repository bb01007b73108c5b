/*
 * Collects named groups of non-blank strings in an insertion-ordered map, skipping blank names and
 * blank values. The varargs and map overloads both go through add(name, list). That method appends
 * the surviving values to any list already held under the name, creating the map and the list on
 * first use. filter builds a new map from the current entries, keeping those whose name and values
 * pass the same checks. The helpers are injected but are built on demand when absent.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.Dependent;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Setter;
import lombok.experimental.Accessors;

@Dependent
public class NonBlankStringMap {

	@Inject StringHelper stringHelper;
	@Inject CollectionHelper collectionHelper;
	@Inject MapHelper mapHelper;
	
	/**
	 * Values are merged, not replaced: adding a: [x] and then a: [" ", y] leaves a: [x, y].
	 */
	public NonBlankStringMap add(String name,List<String> values) {
		if(!isValidName(name) || !isValidValues(values))
			return this;
		List<String> valid = map().get(name);
		// The field is used directly because map() on the line above has just made sure it exists.
		if(valid == null)
			map.put(name, valid = new ArrayList<>());
		valid.addAll(getValidValues(values));
		return this;
	}
	
	public NonBlankStringMap add(String name,String...values) {
		if(values == null || values.length == 0)
			return this;
		List<String> list = null;
		for(String index : values)
			if(isValidValue(index)) {
				if(list == null)
					list = new ArrayList<>();
				list.add(index);
			}
		return add(name, list);
	}
	
	/**
	 * Each entry is checked on its own, so a blank key or a blank-only list skips that entry and
	 * the rest are still added.
	 */
	public NonBlankStringMap add(Map<String, List<String>> map) {
		if(map == null)
			return this;
		map.entrySet().forEach(index -> {
			add(index.getKey(), index.getValue());		
		});
		return this;
	}
	
	public NonBlankStringMap clear() {
		if(map != null)
			map.clear();
		return this;
	}

	Boolean isValidName(String value) {
		return !stringHelper().isBlank(value);
	}
	
	Boolean isValidValue(String value) {
		return !stringHelper().isBlank(value);
	}
	
	List<String> getValidValues(List<String> values) {
		if(collectionHelper().isEmpty(values))
			return null;
		List<String> list = values.stream().filter(v -> isValidValue(v)).collect(Collectors.toList());
		return list.isEmpty() ? null : list;
	}
	
	Boolean isValidValues(List<String> values) {
		return !collectionHelper().isEmpty(getValidValues(values));
	}
	
	/**
	 * Entries placed through the fluent setter bypass add, so they are checked again here. A kept
	 * entry keeps its original list, blank items included, because the check only needs one
	 * non-blank value. Returns null when the map is empty or nothing qualifies.
	 */
	public Map<String, List<String>> filter(){
		if(mapHelper().isEmpty(map))
			return null;
		List<Map.Entry<String, List<String>>> list = map.entrySet().stream().filter(index -> isValidName(index.getKey()) && isValidValues(index.getValue())).collect(Collectors.toList());
		if(list.isEmpty())
			return null;
		Map<String, List<String>> map = new LinkedHashMap<>();
		for(Map.Entry<String, List<String>> index : list)
			map.put(index.getKey(), index.getValue());
		return map;
	}

	/**
	 * Like the list variant, the setter stores the caller's map itself, and later adds write into
	 * it.
	 */
	@Setter @Accessors(chain = true, fluent = true)
	Map<String, List<String>> map;
	Map<String, List<String>> map() {
		if(map == null)
			map = new LinkedHashMap<>();
		return map;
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
	
	MapHelper mapHelper() {
		if(mapHelper == null)
			mapHelper = new MapHelper();
		return mapHelper;
	}
	
}
