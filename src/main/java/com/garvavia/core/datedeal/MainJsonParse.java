/*
 * Parses JSON response files saved on disk into the app's bean objects: login profile, child
 * medication records, weekly menus, dated notice groups, photo-wall posts, weekly course
 * timetables and notice lists. Each path-based method follows the same order: open the file, read
 * all bytes with HttpUntils.readStream, decode them with the platform default charset, read the
 * top-level "code" and "msg", then walk the "data" node into beans. Except for the timetable
 * method, every method returns a CommonEntity whose list holds the parsed beans; the timetable
 * method takes the JSON text itself and returns a map keyed by weekday. Any exception is caught
 * and printed. Some methods then return null, while others return whatever they had built up to
 * that point.
 */
package com.garvavia.core.datedeal;

import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.CommonEntityOfKeheng;
import com.garvavia.core.datedeal.bean.CommonNoticeEntity;
import com.garvavia.core.datedeal.bean.GetNoticeInfoEntity;
import com.garvavia.core.datedeal.bean.GetNoticeInfo_SimpleEntity;
import com.garvavia.core.datedeal.bean.MediaCommBean;
import com.garvavia.core.datedeal.bean.PhotoWallCommentEntity;
import com.garvavia.core.datedeal.bean.PhotoWallEntity;
import com.garvavia.core.datedeal.bean.SubjectDetailEntity;
import com.garvavia.core.datedeal.bean.UserInfoEntity;
import com.garvavia.core.datedeal.bean.WeekCookbookEntity;
import com.garvavia.core.datedeal.bean.WeekCookbookImage;
import com.garvavia.core.datedeal.bean.WeekCookbook_simpleEntity;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainJsonParse {

	/**
	 * 进行登陆信息解析
	 * 
	 * */
	public static CommonEntity toParseLoginJson(String path) {
		// Stays null only if opening, reading or decoding the file fails; once the JSON object is
		// built the caller gets a CommonEntity, even when a later field lookup throws.
		CommonEntity mainlist = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			// The whole file is read into memory before parsing, so each call costs one full file
			// read.
			byte[] date = HttpUntils.readStream(inputStream);
			mainlist = new CommonEntity();
			JSONObject jsonObject = new JSONObject(new String(date));
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("msg");
			// Here "code" is read as text and then converted with Integer.parseInt, unlike the
			// methods that call getInt. A value such as "200" becomes 200; non-numeric text throws
			// and leaves code unset on the returned entity.
			mainlist.setCode(Integer.parseInt(code));
			mainlist.setMsg(msg);
			ArrayList<Object> lista = new ArrayList<Object>();
			UserInfoEntity entity = new UserInfoEntity();
			// "data" is optional: without it the method returns code and msg only and never calls
			// setList. With it, every listed key must be present, or the first missing one throws
			// and the list is left unset.
			if (jsonObject.has("data")) {
				jsonObject = jsonObject.getJSONObject("data");
				entity.setAddress(jsonObject.getString("address"));
				entity.setClasses(jsonObject.getString("classes"));
				entity.setClassid(jsonObject.getString("classid"));
				entity.setGuominshi(jsonObject.getString("guominshi"));
				entity.setKindergarten(jsonObject.getString("kindergarten"));
				entity.setKindergartenid(jsonObject
						.getString("kindergartenid"));
				entity.setName(jsonObject.getString("name"));
				entity.setNickname(jsonObject.getString("nickname"));
				entity.setParentname(jsonObject.getString("parentname"));
				entity.setProfileimg(jsonObject.getString("profileimg"));
				entity.setRemark(jsonObject.getString("remark"));
				entity.setRole(jsonObject.getString("role"));
				jsonObject.getString("teacherid");
				entity.setTel(jsonObject.getString("tel"));
				entity.setTotalpraise(jsonObject.getString("totalpraise"));
				entity.setTotalflower(jsonObject.getString("totalflower"));
				// totalsun is the only profile field read as an int, so a non-numeric value here
				// aborts the profile even if all string fields were valid.
				entity.setTotalsun(jsonObject.getInt("totalsun"));
				entity.setUserid(jsonObject.getString("userid"));
				entity.setUsername(jsonObject.getString("username"));
				entity.setTeacherid(jsonObject.getString("teacherid"));
				// On success the list holds exactly one UserInfoEntity, so callers read element 0.
				lista.add(entity);
				mainlist.setList(lista);
			}

		} catch (Exception e) {
			// No rethrow and no reset: the caller must check the list as well as the return value,
			// because a half-parsed response still comes back non-null.
			e.printStackTrace();
		}
		return mainlist;
	}

	/**
	 * 获得幼儿用药的信息，解析
	 * */
	public static CommonEntity toParseMediaCommJson(String path) {
		// Set only after the file has been read, so a missing file returns null while bad JSON
		// content returns a CommonEntity with the fields read before the failure.
		CommonEntity mainlist = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			byte[] date = HttpUntils.readStream(inputStream);
			mainlist = new CommonEntity();
			JSONObject jsonObject = new JSONObject(new String(date));
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("msg");
			mainlist.setCode(Integer.parseInt(code));
			mainlist.setMsg(msg);
			ArrayList<Object> lista = new ArrayList<Object>();
			// "data" must be an array here. Each element becomes one MediaCommBean in array order,
			// and an empty array gives an empty list rather than null.
			JSONArray jsonarray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				MediaCommBean entity = new MediaCommBean();
				// opt returns the raw element, so an element that is not a JSON object throws
				// ClassCastException. That exception is caught below, and setList is then never
				// reached.
				JSONObject onject_all = (JSONObject) jsonarray.opt(i);
				String evestatus = onject_all.getString("evestatus");
				String fuyaotime = onject_all.getString("fuyaotime");
				String jiliang = onject_all.getString("jiliang");
				String moringstatus = onject_all.getString("moringstatus");
				String noonstatus = onject_all.getString("noonstatus");
				String remark = onject_all.getString("remark");
				String time = onject_all.getString("time");
				String uclasses = onject_all.getString("uclasses");
				String uname = onject_all.getString("uname");
				String uparentname = onject_all.getString("uparentname");
				String utel = onject_all.getString("utel");
				String yaowuname = onject_all.getString("yaowuname");
				entity.setEvestatus(evestatus);
				entity.setFuyaotime(fuyaotime);
				entity.setJiliang(jiliang);
				entity.setMoringstatus(moringstatus);
				entity.setNoonstatus(noonstatus);
				entity.setRemark(remark);
				entity.setTime(time);
				entity.setUclasses(uclasses);
				entity.setUname(uname);
				entity.setUparentname(uparentname);
				entity.setUtel(utel);
				entity.setYaowuname(yaowuname);
				lista.add(entity);
			}
			mainlist.setList(lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainlist;
	}

	/**
	 * 每周食谱信息
	 * */
	public static CommonEntity toParseShiPuJson(String path) {
		// Here code and msg are read before the entity is created, so a file missing either key
		// returns null rather than an empty entity.
		CommonEntity mainlist = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			byte[] date = HttpUntils.readStream(inputStream);
			JSONObject jsonObject = new JSONObject(new String(date));
			int code = jsonObject.getInt("code");
			String msg = jsonObject.getString("msg");
			mainlist = new CommonEntity();
			mainlist.setCode(code);
			mainlist.setMsg(msg);
			// "data" is an object with two arrays: "everyday" holds one meal record per entry and
			// "images" holds name and URL pairs. Both must exist or the list is never set.
			JSONObject jsonobg = jsonObject.getJSONObject("data");
			WeekCookbook_simpleEntity cookbook_simpleEntity = new WeekCookbook_simpleEntity();
			List<WeekCookbookEntity> weekcook = new ArrayList<WeekCookbookEntity>();
			JSONArray jsonarr_every = jsonobg.getJSONArray("everyday");
			for (int i = 0; i < jsonarr_every.length(); i++) {
				WeekCookbookEntity cookbookEntity = new WeekCookbookEntity();
				JSONObject object_cook = (JSONObject) jsonarr_every.get(i);
				String breakfast = object_cook.getString("breakfast");
				String lunch = object_cook.getString("lunch");
				String supper = object_cook.getString("supper");
				String jiacan = object_cook.getString("jiacan");
				cookbookEntity.setBreakfast(breakfast);
				cookbookEntity.setLunch(lunch);
				cookbookEntity.setSupper(supper);
				// Each "jiacan" value goes through setJaiacan, the bean's own setter name for that
				// field.
				cookbookEntity.setJaiacan(jiacan);
				weekcook.add(cookbookEntity);
			}

			JSONArray jsonarr_images = jsonobg.getJSONArray("images");
			List<WeekCookbookImage> imageslist = new ArrayList<WeekCookbookImage>();
			for (int k = 0; k < jsonarr_images.length(); k++) {
				JSONObject jsonObject2 = jsonarr_images.getJSONObject(k);
				WeekCookbookImage image = new WeekCookbookImage();
				String images_url = jsonObject2.getString("imgurl");
				String imgname = jsonObject2.getString("imgname");
				image.setImgname(imgname);
				image.setImgurl(images_url);
				imageslist.add(image);
			}

			cookbook_simpleEntity.setEntity(weekcook);
			cookbook_simpleEntity.setIamges(imageslist);
			// The whole week is wrapped in a single WeekCookbook_simpleEntity, so the returned
			// list always has one element on success.
			ArrayList<Object> lista = new ArrayList<Object>();
			lista.add(cookbook_simpleEntity);
			mainlist.setList(lista);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainlist;
	}

	/**
	 * 解析进行加载的所有信息
	 * */
	public static CommonEntity toParseMainJson(String path) {
		// Unlike the methods above, this one resets to null on any exception, so a non-null result
		// means the whole document parsed.
		CommonEntity mainlist = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			byte[] date = HttpUntils.readStream(inputStream);
			String dates = new String(date);
			// An empty file stops here and returns null before any JSON parsing is attempted.
			if (dates == null || dates.equals("")) {
				return null;
			}
			mainlist = new CommonEntity();
			JSONObject jsonObject_listone = new JSONObject(dates);
			mainlist
					.setCode(Integer.parseInt(jsonObject_listone
							.getString("code")));
			mainlist.setMsg(jsonObject_listone.getString("msg"));
			ArrayList<Object> list_all = new ArrayList<Object>();
			// Two-level structure: each "data" element is one date group with a "date" string and
			// a "list" array of notices. The result is a list of GetNoticeInfo_SimpleEntity, each
			// holding its own notice beans, in source order.
			JSONArray jsonarray = jsonObject_listone.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {

				GetNoticeInfo_SimpleEntity simpleentity = new GetNoticeInfo_SimpleEntity();
				JSONObject jsonObject = (JSONObject) jsonarray.opt(i);
				String date_date = jsonObject.getString("date");
				simpleentity.setDate(date_date);
				ArrayList<Object> getnotiful = new ArrayList<Object>();
				JSONArray jsonarray_teo = jsonObject.getJSONArray("list");
				for (int k = 0; k < jsonarray_teo.length(); k++) {
					GetNoticeInfoEntity entity = new GetNoticeInfoEntity();
					JSONObject jsonObject_two = (JSONObject) jsonarray_teo
							.opt(k);
					int id = jsonObject_two.getInt("id");
					String createtime = jsonObject_two
							.getString("createtime");
					String content = jsonObject_two.getString("content");
					String createuid = jsonObject_two.getString("createuid");
					int type = jsonObject_two.getInt("type");
					// The JSON key is "status"; it must be an integer, as must "id" and "type", or
					// the whole parse fails.
					int states = jsonObject_two.getInt("status");
					entity.setContent(content);
					entity.setCreatetime(createtime);
					entity.setCreateuid(createuid);
					entity.setId(id);
					entity.setStatus(states);
					entity.setType(type);
					getnotiful.add(entity);
				}
				simpleentity.setList(getnotiful);
				list_all.add(simpleentity);
			}
			mainlist.setList(list_all);

		} catch (Exception e) {
			// Discards any partly built result so that callers see either a complete entity or
			// null.
			mainlist = null;
			e.printStackTrace();
		}
		return mainlist;
	}

	/**
	 * 进行群组解析活动，发布内容、 图片解析
	 * */
	public static CommonEntity toParseGroupJson(String path) {
		// Same all-or-nothing contract as toParseMainJson: any missing key in any post, image or
		// comment nulls the whole result.
		CommonEntity mainlist = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			byte[] date = HttpUntils.readStream(inputStream);
			JSONObject jsonObject = new JSONObject(new String(date));
			int code = jsonObject.getInt("code");
			String msg = jsonObject.getString("msg");
			mainlist = new CommonEntity();
			mainlist.setCode(code);
			mainlist.setMsg(msg);

			JSONArray jsonArray = jsonObject.getJSONArray("data");
			ArrayList<Object> alldatelist = new ArrayList<Object>();
			for (int k = 0; k < jsonArray.length(); k++) {
				JSONObject object_two = (JSONObject) jsonArray.opt(k);
				PhotoWallEntity photoentity = new PhotoWallEntity();
				int id = object_two.getInt("id");
				String title = object_two.getString("title");
				String createtime = object_two.getString("createtime");
				int ispraise = object_two.getInt("ispraise");
				int praisecount = object_two.getInt("praisecount");
				String comcount = object_two.getString("comcount");
				String videourl = object_two.getString("videourl");
				String labolstring = object_two.getString("labels");
				// The comma-joined "labels" string becomes an array, e.g. "art,music" gives
				// ["art","music"]. String.split drops trailing empty entries, so "art," gives
				// ["art"], while an empty string still yields a one-element array holding "".
				String[] labele = labolstring.split(",");
				photoentity.setLabels(labele);
				// comcount is kept as a string, while praisecount is parsed as an int.
				photoentity.setCmcount(comcount);
				photoentity.setCreatetime(createtime);
				photoentity.setPraisecount(praisecount);
				photoentity.setPwallid(id);
				photoentity.setTitle(title);
				photoentity.setVideourl(videourl);
				photoentity.setIspraise(ispraise);
				ArrayList<String> imageurllist = new ArrayList<String>();
				// "images" is an array of plain URL strings, copied as-is in order; an empty array
				// gives an empty list.
				JSONArray imagearray = object_two.getJSONArray("images");
				for (int t = 0; t < imagearray.length(); t++) {
					String imageurl = imagearray.getString(t);
					imageurllist.add(imageurl);
				}
				photoentity.setImages(imageurllist);
				// Each comment needs "cmnickname", an integer "cmuid" and "cmcontent"; the content
				// is stored through setContent.
				JSONArray commarray = object_two.getJSONArray("comment");
				ArrayList<PhotoWallCommentEntity> commarrlist = new ArrayList<PhotoWallCommentEntity>();
				for (int i = 0; i < commarray.length(); i++) {
					PhotoWallCommentEntity photoWallCommentEntity = new PhotoWallCommentEntity();
					JSONObject jsonobject_comm = (JSONObject) commarray.get(i);
					String cmnickname = jsonobject_comm
							.getString("cmnickname");
					int cmuid = jsonobject_comm.getInt("cmuid");
					String cmcontent = jsonobject_comm.getString("cmcontent");
					photoWallCommentEntity.setCmuid(cmuid);
					photoWallCommentEntity.setContent(cmcontent);
					photoWallCommentEntity.setCmnickname(cmnickname);
					commarrlist.add(photoWallCommentEntity);
				}
				photoentity.setPhotowallcomment(commarrlist);
				alldatelist.add(photoentity);
			}
			mainlist.setList(alldatelist);
		} catch (Exception e) {
			mainlist = null;
			e.printStackTrace();
		}
		return mainlist;
	}

	/**
	 * 获取周课程
	 * */
	public static CommonEntityOfKeheng toParseKeCheng(String result) {
		// Takes the response text directly instead of a file path, so there is no file I/O and a
		// null or malformed string just fails into the catch.
		CommonEntityOfKeheng mainlist = null;
		try {
			JSONObject object = new JSONObject(result);
			int code = object.getInt("code");
			String msg = object.getString("msg");
			mainlist = new CommonEntityOfKeheng();
			mainlist.setCode(code);
			mainlist.setMsg(msg);
			// Keys are the lowercase English weekday names used in the JSON. A HashMap keeps no
			// order, so callers must look days up by key rather than iterate it in weekday order.
			Map<String, List<SubjectDetailEntity>> mapall = new HashMap<String, List<SubjectDetailEntity>>();
			JSONObject jsonobjects = object.getJSONObject("data");
			// All seven weekday arrays must be present. The first missing one throws, and because
			// setMaps runs only at the end, the result then carries code and msg but no map.
			JSONArray jsonone = jsonobjects.getJSONArray("monday");
			List<SubjectDetailEntity> mondays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone.opt(i);
				// Each lesson needs both "timestamp" and "content" as strings, stored in array
				// order for that day.
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				mondays.add(detailEntity);
			}

			mapall.put("monday", mondays);

			JSONArray jsonone_tuesday = jsonobjects.getJSONArray("tuesday");
			List<SubjectDetailEntity> tuesdays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone_tuesday.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone_tuesday.opt(i);
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				tuesdays.add(detailEntity);
			}

			mapall.put("tuesday", tuesdays);
			JSONArray jsonone_wednesday = jsonobjects.getJSONArray("wednesday");
			List<SubjectDetailEntity> wednesdays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone_wednesday.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone_wednesday.opt(i);
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				wednesdays.add(detailEntity);
			}

			mapall.put("wednesday", wednesdays);
			JSONArray jsonone_thursday = jsonobjects.getJSONArray("thursday");
			List<SubjectDetailEntity> thursdays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone_thursday.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone_thursday.opt(i);
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				thursdays.add(detailEntity);
			}

			mapall.put("thursday", thursdays);
			JSONArray jsonone_friday = jsonobjects.getJSONArray("friday");
			List<SubjectDetailEntity> fridays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone_friday.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone_friday.opt(i);
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				fridays.add(detailEntity);
			}
			mapall.put("friday", fridays);
			JSONArray jsonone_saturday = jsonobjects.getJSONArray("saturday");
			List<SubjectDetailEntity> saturdays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone_saturday.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone_saturday.opt(i);
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				saturdays.add(detailEntity);
			}
			mapall.put("saturday", saturdays);
			JSONArray jsonone_sunday = jsonobjects.getJSONArray("sunday");
			List<SubjectDetailEntity> sundays = new ArrayList<SubjectDetailEntity>();
			for (int i = 0; i < jsonone_sunday.length(); i++) {
				SubjectDetailEntity detailEntity = new SubjectDetailEntity();
				JSONObject jsonObject = (JSONObject) jsonone_sunday.opt(i);
				String timestamp = jsonObject.getString("timestamp");
				String content = jsonObject.getString("content");
				detailEntity.setContent(content);
				detailEntity.setTimestamp(timestamp);
				sundays.add(detailEntity);
			}

			mapall.put("sunday", sundays);
			// The map is attached only after all seven days parsed, so a returned map always
			// contains every weekday key.
			mainlist.setMaps(mapall);

		} catch (Exception e) {
			// As with the login and menu parsers, the entity is not reset here, so a failure after
			// the header returns code and msg without a map.
			e.printStackTrace();
		}

		return mainlist;
	}

	/**
	 * 获得所有通知信息的解析
	 * */
	public static CommonEntity toParseNoticeJson(String path) {
		// Returns null on any failure, including a missing key in a single notice, so the list is
		// either complete or absent.
		CommonEntity entity = null;
		try {
			FileInputStream inputStream = new FileInputStream(path);
			byte[] date = HttpUntils.readStream(inputStream);
			JSONObject jsonObject = new JSONObject(new String(date));
			int code = jsonObject.getInt("code");
			String msg = jsonObject.getString("msg");
			entity = new CommonEntity();
			entity.setCode(code);
			entity.setMsg(msg);
			JSONArray array = jsonObject.getJSONArray("data");
			ArrayList<Object> notices = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				CommonNoticeEntity commonNoticeEntity = new CommonNoticeEntity();
				JSONObject obj = (JSONObject) array.get(i);
				String content = obj.getString("content");
				String createtime = obj.getString("createtime");
				String createuid = obj.getString("createuid");
				// The identifier is taken from "msgid" when present, otherwise from "id". If
				// neither key exists the notice is still added, with setId never called.
				if(obj.has("msgid")){
					commonNoticeEntity.setId(obj.getString("msgid"));
				}else if(obj.has("id")){
					commonNoticeEntity.setId(obj.getString("id"));
				}
				
				String title = obj.getString("title");
				int type = obj.getInt("type");
				// "type" and "isread" must be integers; the read flag is stored as the raw int
				// from the response.
				int isread = obj.getInt("isread");
				commonNoticeEntity.setIsread(isread);
				commonNoticeEntity.setContent(content);
				commonNoticeEntity.setCreateuid(createuid);
				commonNoticeEntity.setTime(createtime);
				commonNoticeEntity.setTime(createtime);
				commonNoticeEntity.setTitle(title);
				commonNoticeEntity.setType(type);
				notices.add(commonNoticeEntity);
			}

			entity.setList(notices);

		} catch (Exception e) {
			// Resets to null so callers never receive a notice list that stopped partway through
			// the array.
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}
}
