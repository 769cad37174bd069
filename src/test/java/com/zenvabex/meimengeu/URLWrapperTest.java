/*
 * Checks the query strings URLWrapper builds for a plain value and a value with reserved
 * characters, and for a configured endpoint.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.URLWrapper;

import org.junit.Test;

/** URLWrapper: the screens' requests, each value UTF-8-encoded, one separator before each name. */
public class URLWrapperTest extends JobTest {

	@Test
	public void valuesEncodedAsUtf8AfterOneSeparator() {
		URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "suggest.action");
		url.addParameter("username", "parent1");
		// &, = and + must come out as %26, %3D and %2B so the value stays one parameter.
		url.addParameter("suggest", "李老师&a=b+c");
		assertEquals(DateDealConfig.BASE_URL + "suggest.action?username=parent1&suggest=%E6%9D%8E%E8%80%81%E5%B8%88%26a%3Db%2Bc",
				url.getRequestURL());

		// QUERY_USER_INFO is expected to be BASE_URL + getuserinfo.action.
		url = new URLWrapper(DateDealConfig.QUERY_USER_INFO);
		url.addParameter("username", "parent1");
		assertEquals(DateDealConfig.BASE_URL + "getuserinfo.action?username=parent1", url.getRequestURL());
	}
}
