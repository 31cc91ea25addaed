package com.belnofen.app.utils;

import com.belnofen.app.bean.CityInfo;

import java.util.Comparator;

public class PinyinCityComparator implements Comparator<CityInfo> {

		@Override
		public int compare(CityInfo o1, CityInfo o2) {

			String o1Letter = String.valueOf(o1.getSortkey());
			String o2Letter = String.valueOf(o2.getSortkey());
			
			// "@" always sorts first and "#" always sorts last. Every other sort key is compared
			// as plain text, and equal keys are equal.
			if(o1Letter.equals(o2Letter)){
				return 0;
			}else if(o1Letter.equals("@") || o2Letter.equals("#")){
				return -1;
			}else if(o1Letter.equals("#") || o2Letter.equals("@")){
				return 1;
			}else{
				return o1Letter.compareTo(o2Letter);
			}
						
		}

}
