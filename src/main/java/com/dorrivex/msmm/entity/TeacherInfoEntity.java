package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class TeacherInfoEntity {

	public Info info;
	/**
	 * An int flag sent beside info.
	 */
	public int exist;

	/**
	 * A non-static inner class, so parsing it needs an enclosing TeacherInfoEntity.
	 */
	public class Info {
		/**
		 * id : 1
		 * memid : 用户ID
		 * name : 老师名字
		 * idcard : 身份证
		 * phone : 电话
		 * license : 执照号
		 * address : 地址
		 * pic1 : 身份证正面
		 * pic2 : 身份证反面
		 * pic3 : 执照
		 * check : 审核状态0、审核中、1、审核通过、其它、审核不通过
		 */

		public String id;
		public String memid;
		public String name;
		public String idcard;
		public String phone;
		public String license;
		public String address;
		public String pic1;
		public String pic2;
		public String pic3;
		public int check;
		public ArrayList<TeacherEntity> teachers;

		public String getPic1() {
			return "http://www.app-host.example/app" + pic1;
		}

		public String getPic2() {
			return "http://www.app-host.example/app" + pic2;
		}

		public String getPic3() {
			return "http://www.app-host.example/app" + pic3;
		}

		/**
		 * 0 reads as under review and 1 as approved. Any other value, including a negative one,
		 * reads as not approved.
		 */
		public String getCheckStatus() {
			return check == 0 ? "审核中" : check == 1 ? "审核通过" : "审核不通过";

		}

		/**
		 * Nested inside Info, so each teacher needs an enclosing Info instance.
		 */
		public class TeacherEntity {
			/**
			 * id : 1
			 * name : 老师名字
			 * memid : 用户ID
			 */

			public String id;
			public String name;
			public String memid;
		}
	}
}
