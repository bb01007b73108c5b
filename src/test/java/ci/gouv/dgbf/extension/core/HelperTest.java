/*
 * Checks the string, class, time, list and map helpers, each taken from the shared CDI container
 * so that it runs with its injections in place. Each test feeds ordinary, blank and null inputs
 * and asserts the results.
 */
package ci.gouv.dgbf.extension.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HelperTest {

	@Test
	void stringHelper() {
		StringHelper helper = Container.get(StringHelper.class);
		// The last separator goes only before the final item, so a, b then " et " before c.
		assertEquals("a, b et c", helper.concatenate(List.of("a","b","c"), ", ", " et "));
		assertEquals("a", helper.concatenate(List.of("a"), ", ", " et "));
		// With both separators null, the expected output joins the items with a bare comma.
		assertEquals("a,b,c", helper.concatenate(List.of("a","b","c"), null, null));
		// Both an empty list and a null list are expected to give null, not an empty string.
		assertNull(helper.concatenate(List.of(), ", ", " et "));
		assertNull(helper.concatenate(null, ", ", " et "));
		assertTrue(helper.isBlank(" \t"));
		assertTrue(helper.isBlank(null));
		assertFalse(helper.isBlank(" a "));
		assertEquals("d", helper.defaultToIfBlank(" ", "d"));
		assertEquals("s", helper.defaultToIfBlank("s", "d"));
	}
	
	@Test
	void classHelper() {
		ClassHelper helper = Container.get(ClassHelper.class);
		assertTrue(helper.isInstanceOf(Integer.class, Number.class));
		assertTrue(helper.isInstanceOf(Number.class, Number.class));
		// The first argument is the class under test and the second is the supertype, so the
		// reversed order is false.
		assertFalse(helper.isInstanceOf(Number.class, Integer.class));
		assertFalse(helper.isInstanceOf(null, Number.class));
		assertFalse(helper.isInstanceOf(Integer.class, null));
	}
	
	@Test
	void timeHelper() {
		TimeHelper helper = Container.get(TimeHelper.class);
		assertFalse(helper.pause(null));
		// A null or zero duration is expected to report that no pause took place.
		assertFalse(helper.pause(0L));
		long start = System.nanoTime();
		assertTrue(helper.pause(50L));
		// 50 ms is 50,000,000 ns; nanoTime is monotonic, so the elapsed time cannot come out
		// negative.
		assertTrue(System.nanoTime() - start >= 50_000_000L);
	}
	
	@Test
	void nonBlankStringList() {
		List<String> adopted = new ArrayList<>();
		// list(adopted) writes into the caller's list, so the assertions read adopted directly.
		NonBlankStringList list = Container.get(NonBlankStringList.class).list(adopted);
		// Blank and null strings are dropped in both the varargs form and the collection form.
		list.add("a", " ", null, "b").add(List.of("", "c"));
		assertEquals(List.of("a", "b", "c"), adopted);
		list.add(" ", null).add(List.of(""));
		assertEquals(List.of("a", "b", "c"), adopted);
		list.clear();
		assertTrue(adopted.isEmpty());
	}
	
	@Test
	void nonBlankStringMap() {
		NonBlankStringMap map = Container.get(NonBlankStringMap.class);
		// A map with no entries filters to null.
		assertNull(map.filter());
		// Key "a" gathers values across calls, while "b" and " " are expected to disappear because
		// their values or their key are blank.
		map.add("a", "1", " ", "2").add("a", "3").add(" ", "4").add("b", " ", null).add(Map.of("c", List.of("5", "")));
		assertEquals(Map.of("a", List.of("1", "2", "3"), "c", List.of("5")), map.filter());
		
		Map<String, List<String>> held = new LinkedHashMap<>();
		held.put(" ", List.of("1"));
		held.put("a", List.of("", "2"));
		held.put("b", List.of(" "));
		// For an adopted map, blank keys and keys whose values are all blank are dropped, but a
		// kept key keeps its blank values, as with "" under "a".
		assertEquals(Map.of("a", List.of("", "2")), Container.get(NonBlankStringMap.class).map(held).filter());
	}
	
}
