/*
 * Holds the six profile text fields a user edits, checks that all of them are filled, and
 * serialises them to the JSON body that UserInfoUploadTask sends.
 */
package com.zalrilix.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public UserInfo(){
		
	}
	
	/**
	 * Arguments are taken in the order realname, nickname, school, profession, department, sId,
	 * and only when exactly six are given; any other count leaves every field null.
	 */
	public UserInfo(String... args) {
		if (args.length == 6) {
			realname = args[0];
			nickname = args[1];
			school = args[2];
			profession = args[3];
			department = args[4];
			sId = args[5];
		}
	}

	private String realname;
	private String school;
	private String department;
	private String sId;
	private String profession;
	private String nickname;

	public String getRealname() {
		return realname;
	}

	public String getSchool() {
		return school;
	}

	public String getDepartment() {
		return department;
	}

	public String getSId() {
		return sId;
	}

	public String getProfession() {
		return profession;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Needs all six fields non-null. Any empty string makes the result false, and the result is
	 * also printed to standard output.
	 */
	public boolean isComplete() {
		boolean bool = true;
		if (realname.equals("") || nickname.equals("") || school.equals("")
				|| profession.equals("") || department.equals("")
				|| sId.equals("")) {
			bool = false;
		}
		System.out.println(bool);
		return bool;
	}

	public String toJsonString() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// org.json drops a key whose value is null, so unset fields are left out of the body
			// rather than sent as null; sId goes out under s_id.
			jsonObject.put("realname", realname);
			jsonObject.put("nickname", nickname);
			jsonObject.put("school", school);
			jsonObject.put("department", department);
			jsonObject.put("profession", profession);
			jsonObject.put("s_id", sId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setS_id(String sId) {
		this.sId = sId;
	}

	public void setSchool(String school) {
		this.school = school;
	}
}
