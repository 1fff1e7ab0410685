/*
 * Sends a parameter map to the configured API and turns the parsed XML tree into value objects.
 * getDataFromApi posts using the URL and credentials held in GlobalVariables. The other methods
 * take the returned root plus a path of element names, look up the matching children and hand each
 * one to VoPopulationUtility for conversion.
 */
package com.renvofen.util;

import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.HttpUtility;
import com.renvofen.vo.ArticleMetaVO;
import com.renvofen.vo.ArticlePageVO;
import com.renvofen.vo.ArticleVO;
import com.renvofen.vo.ContributorVO;
import com.renvofen.vo.FutureFeaturesRoadtestsVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class RenvoFenUtil {

	
	/**
	 * A failed request throws the HTTP utility's error, so the WebServiceCallsUtility callers get
	 * a reply whenever this returns.
	 */
	public static ElementVO getDataFromApi(HashMap<String,String> hm) throws IOException, SAXException, ParserConfigurationException {
		ElementVO elementVO  = HttpUtility.getHttpResponseInElementVO(GlobalVariables.API_URL, hm, true, GlobalVariables.USER_ID, GlobalVariables.PASSWORD, null);
		if(elementVO != null)
			System.out.println("-------------------------------/n" + elementVO.toString());
		return elementVO;
	}

	/**
	 * Returns an empty list, not null, when the path matches nothing; each matched child becomes
	 * one FutureFeaturesRoadtestsVO, in the order the lookup returns them.
	 */
	public static ArrayList getData(ArrayList<String> al,ElementVO root) {
		ArrayList<FutureFeaturesRoadtestsVO> retArrayList = new ArrayList<FutureFeaturesRoadtestsVO>();

		ArrayList<ElementVO> children = root.getChildrenByParentChildRelation(al);
		if(children != null){
			for(ElementVO childElement : children){
   				retArrayList.add(VoPopulationUtility.getFutureFeaturesRoadtestsVO(childElement));
			}
		}
		return retArrayList;
	}

	public static ContributorVO getArticleContributorData(ArrayList<String> al,ElementVO root) {
		ContributorVO m_contributor = new ContributorVO();
 
		// Every match is converted but only the last is kept; with no match the blank
		// ContributorVO created above is returned.
		ArrayList<ElementVO> children = root.getChildrenByParentChildRelation(al);
		if(children != null){
			 for(ElementVO childElement : children){
 				m_contributor = VoPopulationUtility.getContributorVO(childElement);
			}
		}
		return m_contributor;
	}
	public static ArticleVO getArticleData(ArrayList<String> al,ElementVO root) { 
		ArticleVO m_article = new ArticleVO();
		ArticleMetaVO m_articleMeta = null;
		ArticlePageVO m_articlePage = null;

		// Extends the caller's list in place, so a path of [Article] becomes [Article, page,
		// pageElements].
		al.add("page");
		al.add("pageElements");
		ArrayList<ElementVO> children = root.getChildrenByParentChildRelation(al);
		if(children != null){
 			for(ElementVO childElement : children){
				m_articlePage = VoPopulationUtility.getArticlePageVO(childElement);
			}
		}
		
		// Page and meta stay null when their lookups match nothing; when several match, the last
		// one wins.
		m_article.setPage(m_articlePage);
		
		// Removing index 1 twice drops page and pageElements, turning the path into [Article,
		// Meta]; this works only when the caller passed a one-element list.
		al.remove(1);
		al.remove(1);
		al.add("Meta");
		children = root.getChildrenByParentChildRelation(al);
		if(children != null){
  			 for(ElementVO childElement : children){
  				m_articleMeta = VoPopulationUtility.getArticleMetaVO(childElement);
			}
		}
		
		m_article.setMeta(m_articleMeta);
		
		return m_article;
	}
	
	
	

	
}
