/*
 * Holds the parsed data of a statistics home screen: a top-level ad, banner and help link, five
 * section objects and a list of report tabs. Each section class implements IStatisticsMainModel,
 * which gives forward links, grid cells, a string module key and an int type code (realtime 1,
 * customer 2, item 3, order 4, goodrate 5, banner 6), so a caller can treat sections alike and
 * branch on the code. Customer, GoodsItem, Order and Goodrate also implement Exposure, which gives
 * a different flurry string resource id for each of them.
 */
package com.fenvolin.jalbelor.statistics.home.model;

import com.fenvolin.jalbelor.statistics.R;

import java.util.List;

public class StatisticsMain{
	public Ad adResource;
	public Banner bannerBean;
	public String helpUrl;
	public Realtime realtime;
	public Customer customer;
	public GoodsItem item;
	public Order order;
	public Goodrate goodrate;
	public List<ReportHomeTabs> reportHomeTabs;

	/**
	 * Implementers return the list fields they hold or null, e.g. Banner returns null for both
	 * lists, so a caller must null-check before iterating.
	 */
	public interface IStatisticsMainModel {
		List<Forward> getForwardItems();
		List<GridData> getGridData();
		String getModuleKey();
		int getType();
	}

	/**
	 * getFlurry returns a string resource id, not text.
	 */
	public interface Exposure {
		int getFlurry();
	}


	/**
	 * The only section here whose module key is null; its content sits in the four string fields
	 * rather than in forward items or grid cells.
	 */
	public static class Banner implements IStatisticsMainModel{

		public String imgUrl;
		public String buttonStr;
		public String forwardUrl;
		public String content;

		@Override
		public List<Forward> getForwardItems() {
			return null;
		}

		@Override
		public List<GridData> getGridData() {
			return null;
		}

		@Override
		public String getModuleKey() {
			return null;
		}

		@Override
		public int getType() {
			return 6;
		}
	}
	
	/**
	 * Implements neither interface, so it is not handled as a section.
	 */
	public static class Ad {
		
		public String wenan;
		 
		public String forwardUrl;
	}
	
	public static class Realtime implements IStatisticsMainModel{

		public String title;
		/**
		 * [数据从零点开始统计]
		 */
		public String titleNote;

		public String freshTime;

		public List<RealtimeTabData> realtimeTabData;

		public RealtimeData realtimeData;

		public List<Forward> forwardUrls;

		/**
		 * Carries two point lists, realtimeLines1 and realtimeLines2, beside the line1, line2 and
		 * per strings.
		 */
		public static class RealtimeData {
			public String line1;
			public String line2;
			public String per;
			public List<RealtimeLineData> realtimeLines1;
			public List<RealtimeLineData> realtimeLines2;

			public static class RealtimeLineData {
				//{"hour": "17", "num": "6", "hourStepDesc": ""}
				public String hour;
				public String num;
				// 时间描述，如20:00-21:30
				public String hourStepDesc;
				// 如：访客数
				public String lineDesc;
				public int showPoint;
			}
			
			public String currentSelectedTab;//点击过折线图左侧的Tab后，返回当前选中Tab的key

		}

		public static class RealtimeTabData {
			public String num;
			public String name;
			//数据描述，如昨日同时间段：6
			public String note;
			public String id;
		}

		/**
		 * Returns the field itself, so a missing forwardUrls list reaches the caller as null.
		 */
		@Override
		public List<Forward> getForwardItems() {
			return forwardUrls;
		}

		/**
		 * Realtime gives no grid cells; its figures stay in realtimeTabData and realtimeData.
		 */
		@Override
		public List<GridData> getGridData() {
			return null;
		}

		@Override
		public String getModuleKey() {
			return "realtime";
		}

		@Override
		public int getType() {
			return 1;
		}
	}
	
	/**
	 * Its figures are three KeyValue pairs and two pies read from its fields, since getGridData
	 * returns null.
	 */
	public static class Customer implements IStatisticsMainModel, Exposure{

		public String title;
		public String statisticTime;
		public KeyValue yesterdayTotalVisitor;
		public KeyValue yesterdayViewPage;
		public KeyValue yesterdayOrderCustomer;
		public CustomerPie customerPie1;
		public CustomerPie customerPie2;
		public String detailUrl1;
		public List<Forward> forwardUrls;

		public static class KeyValue {
			public String num;
			public String name;
		}

		public static class CustomerPie {
			public String num;
			public String percentNum;
			public String title;
		}

		@Override
		public int getFlurry() {
			return R.string.flurry_100861;
		}

		@Override
		public List<Forward> getForwardItems() {
			return forwardUrls;
		}

		@Override
		public List<GridData> getGridData() {
			return null;
		}

		@Override
		public String getModuleKey() {
			return "customer";
		}

		@Override
		public int getType() {
			return 2;
		}
	}
	
	/**
	 * Its module key "item" matches the name of the top-level field that holds it.
	 */
	public static class GoodsItem implements IStatisticsMainModel, Exposure{

		public String title;
		public String statisticTime;
		//按变化率由高到低进行展现
		public List<GridData> itemStatisticData;
		//商品区域指标
		public List<TopItems> topItems;
		//跳转
		public String detailUrl1;
		public List<Forward> forwardUrls;

		@Override
		public List<GridData> getGridData() {
			return itemStatisticData;
		}

		@Override
		public List<Forward> getForwardItems() {
			return forwardUrls;
		}

		@Override
		public int getFlurry() {
			return R.string.flurry_100862;
		}

		public static class TopItems{
			public String num;
			public String itemId;
			public String img;
			public String dayStr;
			public String title;
			public String detailUrl;
		}

		@Override
		public String getModuleKey() {
			return "item";
		}

		@Override
		public int getType() {
			return 3;
		}
	}

	/**
	 * Gives grid cells from goodRates but no forward items.
	 */
	public static class Goodrate implements IStatisticsMainModel, Exposure {

		public String title;
		//差评率：0%	上周：0%	好评率：99.7%	上周：99.5%	高分好评率：98.8%上周：98%
		public List<GridData> goodRates;

		@Override
		public List<GridData> getGridData() {
			return goodRates;
		}

		@Override
		public int getFlurry() {
			return R.string.flurry_100864;
		}

		@Override
		public List<Forward> getForwardItems() {
			return null;
		}

		@Override
		public String getModuleKey() {
			return "goodrate";
		}

		@Override
		public int getType() {
			return 5;
		}
	}

	/**
	 * Grid cells come from tradeDatas; viewMorePage sits beside the two deprecated detail URLs.
	 */
	public static class Order implements IStatisticsMainModel, Exposure {

		public String title;
		public String statisticTime;
		public List<GridData> tradeDatas;
		@Deprecated
		public String detailUrl1;
		@Deprecated
		public String detailUrl2;
		//查看更多数据模块的文案和跳转url
		public ViewMorePage viewMorePage;
		public List<Forward> forwardUrls;

		@Override
		public List<GridData> getGridData() {
			return tradeDatas;
		}

		@Override
		public List<Forward> getForwardItems() {
			return forwardUrls;
		}

		@Override
		public int getFlurry() {
			return R.string.flurry_100863;
		}

		@Override
		public String getModuleKey() {
			return "order";
		}

		@Override
		public int getType() {
			return 4;
		}
	}

	/**
	 * One link entry, shared by the forwardUrls lists of Realtime, Customer, GoodsItem and Order.
	 */
	public static class Forward {
		public String content;
		public String buttonStr;
		public String forwardUrl;
	}

	public static class ViewMorePage {
		public String content;
		public String forwardUrl;
	}

	/**
	 * One grid cell with its values as strings, shared by GoodsItem, Goodrate and Order.
	 */
	public static class GridData {
		public String num;
		public String note;
		public String name;
	}

	public static class ReportHomeTabs {
		public String name;
		public String key;
	}
}
