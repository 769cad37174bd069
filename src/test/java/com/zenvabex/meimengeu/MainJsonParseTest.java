/*
 * Fetches real replies from the test server at DateDealConfig.BASE_URL and saves each one to a
 * temporary file, which is what these MainJsonParse methods take. Each test first checks the
 * entities built from a good reply. It then edits that same JSONObject (removes a key, changes a
 * value's type or appends a non-object) and parses it again. Three outcomes result: a full list;
 * an entity that keeps code and msg but has a null list; or a null result. toParseKeCheng is the
 * only method here fed the reply text itself rather than a file path.
 */
package com.zenvabex.meimengeu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvavia.core.datedeal.MainJsonParse;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.CommonEntityOfKeheng;
import com.garvavia.core.datedeal.bean.CommonNoticeEntity;
import com.garvavia.core.datedeal.bean.GetNoticeInfoEntity;
import com.garvavia.core.datedeal.bean.GetNoticeInfo_SimpleEntity;
import com.garvavia.core.datedeal.bean.MediaCommBean;
import com.garvavia.core.datedeal.bean.PhotoWallEntity;
import com.garvavia.core.datedeal.bean.UserInfoEntity;
import com.garvavia.core.datedeal.bean.WeekCookbook_simpleEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MainJsonParse on the server's replies and on broken ones, as its comments tell. */
public class MainJsonParseTest extends JobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The server's reply to an app call. */
	private static String text(String call) throws Exception {
		// The whole body is decoded as UTF-8 so the Chinese text in it compares equal. The call
		// string holds the action name and its query, appended straight to BASE_URL.
		return new String(new URL(DateDealConfig.BASE_URL + call).openStream().readAllBytes(), UTF_8);
	}

	private static JSONObject reply(String call) throws Exception {
		return new JSONObject(text(call));
	}

	/** A reply file as the app saves it; gives its path. */
	private String file(Object reply) throws Exception {
		// Each call makes a new file that TemporaryFolder removes after the test, so a later edit
		// of a reply never changes a file that was already parsed. The parameter is an Object so
		// that a JSONObject and a raw String can both be written through toString.
		File f = tmp.newFile();
		Files.write(f.toPath(), reply.toString().getBytes(UTF_8));
		return f.getPath();
	}

	@Test
	public void loginGivesTheUserARefusalOrBrokenReplyNoList() throws Exception {
		// Kept as a JSONObject so that later steps can break it in place and parse it again.
		JSONObject good = reply("login.action?pwd=123456&username=parent1&divice=android");
		CommonEntity e = MainJsonParse.toParseLoginJson(file(good));
		assertEquals(0, e.getCode());
		UserInfoEntity user = (UserInfoEntity) e.getList().get(0);
		assertEquals("李小明", user.getName());
		assertEquals("1", user.getClassid());
		assertEquals("1", user.getTeacherid());
		assertEquals(3, user.getTotalsun());

		// A refused log-in still parses: code 1 and the server's message, but no list.
		e = MainJsonParse.toParseLoginJson(file(reply("login.action?pwd=x&username=parent1&divice=android")));
		assertEquals(1, e.getCode());
		assertEquals("用户名或密码错误", e.getMsg());
		assertNull(e.getList());

		// One missing field inside data keeps msg as success but leaves the list null.
		good.getJSONObject("data").remove("teacherid");
		e = MainJsonParse.toParseLoginJson(file(good));
		assertEquals("success", e.getMsg());
		assertNull(e.getList());

		// A code that is not a number leaves msg null as well as the list, although an entity is
		// still returned.
		e = MainJsonParse.toParseLoginJson(file(good.put("code", "x")));
		assertNull(e.getMsg());
		assertNull(e.getList());
	}

	@Test
	public void mainFeedByDayEmptyDataEmptyListBrokenNull() throws Exception {
		CommonEntity e = MainJsonParse.toParseMainJson(file(reply("getnotifi.action?username=parent1&page=1")));
		// Ten entries, each one day with its messages; the first is dated today.
		assertEquals(10, e.getList().size());
		GetNoticeInfo_SimpleEntity day = (GetNoticeInfo_SimpleEntity) e.getList().get(0);
		assertEquals(LocalDate.now().toString(), day.getDate());
		GetNoticeInfoEntity first = (GetNoticeInfoEntity) day.getList().get(0);
		assertEquals(801, first.getId());
		assertEquals(8, first.getType());
		assertEquals(0, first.getStatus());

		// Page 3 has no data: code 0 with an empty list, not a null one.
		e = MainJsonParse.toParseMainJson(file(reply("getnotifi.action?username=parent1&page=3")));
		assertEquals(0, e.getCode());
		assertEquals(0, e.getList().size());
		// An empty file and a truncated object both give a null entity rather than one with a null
		// list.
		assertNull(MainJsonParse.toParseMainJson(file("")));
		assertNull(MainJsonParse.toParseMainJson(file("{\"code\":\"0\",")));
	}

	@Test
	public void mediaCommEmptyArrayEmptyListMissingKeyNoList() throws Exception {
		String call = "fylist.action?classid=1&username=parent1&type=0&kid=1&page=";
		JSONObject good = reply(call + 1);
		CommonEntity e = MainJsonParse.toParseMediaCommJson(file(good));
		assertEquals(2, e.getList().size());
		MediaCommBean drug = (MediaCommBean) e.getList().get(0);
		assertEquals("感冒冲剂", drug.getYaowuname());
		assertEquals("大一班", drug.getUclasses());
		assertEquals("1", drug.getNoonstatus());

		// An empty data array gives an empty list.
		assertEquals(0, MainJsonParse.toParseMediaCommJson(file(reply(call + 2))).getList().size());

		// Removing remark from one element drops the whole list, not just that entry.
		good.getJSONArray("data").getJSONObject(1).remove("remark");
		e = MainJsonParse.toParseMediaCommJson(file(good));
		assertEquals("success", e.getMsg());
		assertNull(e.getList());
	}

	@Test
	public void shipuOneWeekMissingCodeNullMissingMealNoList() throws Exception {
		JSONObject good = reply("recipe.action?kid=1");
		CommonEntity e = MainJsonParse.toParseShiPuJson(file(good));
		assertEquals(1, e.getList().size());
		WeekCookbook_simpleEntity week = (WeekCookbook_simpleEntity) e.getList().get(0);
		assertEquals(5, week.getEntity().size());
		assertEquals("苹果", week.getEntity().get(0).getJaiacan());
		assertEquals("周三午餐", week.getIamges().get(1).getImgname());

		// Removing supper from the fifth day (index 4) keeps msg but drops the list.
		good.getJSONObject("data").getJSONArray("everyday").getJSONObject(4).remove("supper");
		e = MainJsonParse.toParseShiPuJson(file(good));
		assertEquals("success", e.getMsg());
		assertNull(e.getList());

		// Without code the whole result is null, unlike a missing meal.
		good.remove("code");
		assertNull(MainJsonParse.toParseShiPuJson(file(good)));
	}

	@Test
	public void groupEntriesAndLabelsNonObjectElementNull() throws Exception {
		JSONObject good = reply("potowall.action?username=parent1&page=1&classesid=1&type=0");
		CommonEntity e = MainJsonParse.toParseGroupJson(file(good));
		assertEquals(4, e.getList().size());
		PhotoWallEntity first = (PhotoWallEntity) e.getList().get(0);
		assertEquals(1, first.getPwallid());
		assertArrayEquals(new String[] {"1", "3"}, first.getLabels());
		assertEquals(2, first.getImages().size());
		assertEquals("玩得真开心！", first.getPhotowallcomment().get(0).getContent());
		assertEquals(1, first.getPraisecount());
		assertEquals(0, first.getIspraise());
		assertEquals(1, ((PhotoWallEntity) e.getList().get(1)).getIspraise());

		// Labels come from splitting a string on commas. An empty string gives one empty element,
		// and "2,," gives just {"2"}, because String.split drops trailing empty strings.
		good.getJSONArray("data").getJSONObject(0).put("labels", "");
		good.getJSONArray("data").getJSONObject(1).put("labels", "2,,");
		e = MainJsonParse.toParseGroupJson(file(good));
		assertArrayEquals(new String[] {""}, ((PhotoWallEntity) e.getList().get(0)).getLabels());
		assertArrayEquals(new String[] {"2"}, ((PhotoWallEntity) e.getList().get(1)).getLabels());

		// A string appended to data, not an object, makes the whole parse return null.
		good.getJSONArray("data").put("x");
		assertNull(MainJsonParse.toParseGroupJson(file(good)));
	}

	@Test
	public void noticeMsgidBeforeIdNoIdStillListedMissingKeyNull() throws Exception {
		JSONObject good = reply("msglist.action?type=1,2,8,9,10&username=parent1&page=1");
		// msgid wins over id when both are present, so element 0 reports "m1". Element 1, with no
		// id, is still listed with a null id.
		good.getJSONArray("data").getJSONObject(0).put("msgid", "m1");
		good.getJSONArray("data").getJSONObject(1).remove("id");
		CommonEntity e = MainJsonParse.toParseNoticeJson(file(good));
		assertEquals(10, e.getList().size());
		CommonNoticeEntity n = (CommonNoticeEntity) e.getList().get(0);
		assertEquals("m1", n.getId());
		assertEquals(8, n.getType());
		assertEquals(0, n.getIsread());
		assertNull(((CommonNoticeEntity) e.getList().get(1)).getId());
		assertEquals("1001", ((CommonNoticeEntity) e.getList().get(2)).getId());

		// A missing title in the last element (index 9) nulls the whole result, unlike the missing
		// id above.
		good.getJSONArray("data").getJSONObject(9).remove("title");
		assertNull(MainJsonParse.toParseNoticeJson(file(good)));
	}

	@Test
	public void keChengFromTextSevenDaysMissingDayNoMap() throws Exception {
		// Parsed from the reply text itself, not from a saved file.
		String text = text("course.action?username=parent1");
		CommonEntityOfKeheng e = MainJsonParse.toParseKeCheng(text);
		// One list per weekday, keyed by its English name; sunday is present but empty.
		assertEquals(7, e.getMaps().size());
		assertEquals("语言：小兔子乖乖", e.getMaps().get("monday").get(0).getContent());
		assertEquals("10:00-10:30", e.getMaps().get("friday").get(1).getTimestamp());
		assertEquals(0, e.getMaps().get("sunday").size());

		JSONObject broken = new JSONObject(text);
		// Without the sunday key the maps are null, although msg still reads success.
		broken.getJSONObject("data").remove("sunday");
		e = MainJsonParse.toParseKeCheng(broken.toString());
		assertEquals("success", e.getMsg());
		assertNull(e.getMaps());
	}
}
