/*
 * Builds the request parameters for three API calls, runs each through
 * RenvoFenUtil.getDataFromApi, and maps the reply with the matching RenvoFenUtil method. Each
 * method prints the parsed reply and passes a freshly built one-element path list, which
 * RenvoFenUtil.getArticleData needs because it extends and trims that list in place.
 */
package com.renvofen.util;

import com.cyneno.android.utils.ElementVO;
import com.renvofen.vo.ArticleVO;
import com.renvofen.vo.ContributorVO;
import com.renvofen.vo.FutureFeaturesRoadtestsVO;

import java.util.ArrayList;
import java.util.HashMap;

public class WebServiceCallsUtility {
 
	public static ArrayList<FutureFeaturesRoadtestsVO> getData(String PubArticleSiteCategoryCategory, int start, int limit) throws Exception {
		HashMap<String,String> hm = new HashMap<String,String>();
		hm.put("method", "PubArticle.Top.Listings.ByCategorySite");
		hm.put("PubArticleSiteCategoryCategory", PubArticleSiteCategoryCategory);
		// The site id is fixed for listings, while getArticleData takes it from its caller.
		hm.put("SiteId", "3006");
		hm.put("start", String.valueOf(start));
		hm.put("limit", String.valueOf(limit));
		
		
		ElementVO elementVO  = RenvoFenUtil.getDataFromApi(hm);
		// A failed request has already thrown in getDataFromApi.
		System.out.println(elementVO.toString());
		
		//construct parent child relation
		 ArrayList<String> al = new ArrayList<String>();
		 // Listing and contributor replies are both read from content children of the root, while
		 // article replies are read from Article.
		 al.add("content");
		 
		return  RenvoFenUtil.getData(al,elementVO);
 	}
	
	public static ArticleVO getArticleData(
			String PubArticleId, 
			String PubArticlePageName, 
			String SiteId, 
			String PubArticleSlug) throws Exception {
		
		HashMap<String,String> hm = new HashMap<String,String>();
		hm.put("method", "PubArticle.DetailCartridge.ByPubArticleId");
		hm.put("PubArticleId", PubArticleId);
		hm.put("PubArticlePageName", PubArticlePageName);
		hm.put("SiteId", SiteId);
		hm.put("PubArticleSlug", PubArticleSlug);
		
		
		
		ElementVO elementVO  = RenvoFenUtil.getDataFromApi(hm);
		System.out.println("ELEMENT VO=" + elementVO.toString());
		
		//construct parent child relation
		 ArrayList<String> al = new ArrayList<String>();
		 al.add("Article");
		 
		return  RenvoFenUtil.getArticleData(al,elementVO);
 	}
	
	/**
	 * getArticleContributorData keeps only the last matching contributor, so this yields one
	 * ContributorVO, or a blank one when nothing matches.
	 */
	public static ContributorVO getContributorDetails(
			String PubArticleId, 
 			String PubArticleSlug) throws Exception {
		
		HashMap<String,String> hm = new HashMap<String,String>();
		hm.put("method", "PubArticle.Contributor.ByPubArticleIdSlug");
		hm.put("PubArticleId", PubArticleId);
 		hm.put("PubArticleSlug", PubArticleSlug);
		
		ElementVO elementVO  = RenvoFenUtil.getDataFromApi(hm);
		System.out.println(elementVO.toString());
		
		//construct parent child relation
		 ArrayList<String> al = new ArrayList<String>();
		 al.add("content");
		 
		return  RenvoFenUtil.getArticleContributorData(al,elementVO);
 	}
	
	  
	
}
