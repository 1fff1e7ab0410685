/*
 * Converts parsed XML elements into the app's value objects, one method per element type. Each
 * method creates an empty object, copies the text of the first child with each expected name, and
 * leaves a field unset when that child is absent. getArticlePageVO delegates nested elements to
 * getParagraphVO and getImageVO, and list items and images get their URLs from
 * UtilityRenvoFen.getImageURL once their fields are filled.
 */
package com.renvofen.util;

import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.weather.WeatherVO;
import com.renvofen.vo.ArticleMetaVO;
import com.renvofen.vo.ArticlePageVO;
import com.renvofen.vo.ContributorVO;
import com.renvofen.vo.FutureFeaturesRoadtestsVO;
import com.renvofen.vo.ImageVO;
import com.renvofen.vo.ParagraphVO;

import java.util.ArrayList;

public class VoPopulationUtility {

	public static FutureFeaturesRoadtestsVO getFutureFeaturesRoadtestsVO(ElementVO elementVO) {
		FutureFeaturesRoadtestsVO m_futureFeaturesRoadtestsVO = new FutureFeaturesRoadtestsVO();
		ElementVO elemVO = null;

		elemVO = elementVO.getFirstChildByName("PubArticlePromoTitle");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticlePromoTitle(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleSlug");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleSlug(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("Site");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setSite(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticlePromoTeaserLarge");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticlePromoTeaserLarge(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleImageFileName");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleImageFileName(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleFileMasterId");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleFileMasterId(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleUrl");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleUrl(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleImageArbitraryPath");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleImageArbitraryPath(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleImageTypeId");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleImageTypeId(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleDatePrintCover");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleDatePrintCover(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("SiteId");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setSiteId(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("PubArticleId");
		if(elemVO !=null){
			m_futureFeaturesRoadtestsVO.setPubArticleId(elemVO.getValue());
		}
		
		// Must run after the copies above because it reads those fields back; size 0 selects the
		// small promo form of the URL.
		m_futureFeaturesRoadtestsVO.setListImageURL(UtilityRenvoFen.getImageURL(m_futureFeaturesRoadtestsVO.getPubArticleImageFileName(), m_futureFeaturesRoadtestsVO.getPubArticleFileMasterId(), m_futureFeaturesRoadtestsVO.getPubArticleImageArbitraryPath(), 
				m_futureFeaturesRoadtestsVO.getSite(), 0));

		return m_futureFeaturesRoadtestsVO;
	}

	/**
	 * Only the Title child is read; any other meta children are ignored.
	 */
	public static ArticleMetaVO getArticleMetaVO(ElementVO elementVO) {
		ArticleMetaVO m_articleMetaVO = new ArticleMetaVO();
		ElementVO elemVO = null;

		elemVO = elementVO.getFirstChildByName("Title");
		if(elemVO !=null){
			m_articleMetaVO.setTitle(elemVO.getValue());
		}
 
		return m_articleMetaVO;
	}
	
	public static ContributorVO getContributorVO(ElementVO elementVO) {
		ContributorVO m_contributorVO = new ContributorVO();
		ElementVO elemVO = null;

		elemVO = elementVO.getFirstChildByName("PubArticleContributorNameDisplay");
		if(elemVO !=null){
			m_contributorVO.setPubArticleContributorNameDisplay(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("EntityAlias");
		if(elemVO !=null){
			m_contributorVO.setEntityAlias(elemVO.getValue());
		}
 		return m_contributorVO;
	}

	public static ArticlePageVO getArticlePageVO(ElementVO elementVO) {
		ArticlePageVO m_articlePageVO = new ArticlePageVO();
		ElementVO elemVO = null;

		// Only the first image child becomes the page's first image; images inside paragraphs are
		// handled by getParagraphVO.
		elemVO = elementVO.getFirstChildByName("image");
		if(elemVO !=null){
			m_articlePageVO.setFirstImage(VoPopulationUtility.getImageVO(elemVO));
		}

		// The path is relative to this element, so it collects its paragraph children; each
		// ParagraphVO keeps its order attribute, which UtilityRenvoFen later looks up by index
		// through getParagraphOfOrder.
		ArrayList<String> al = new ArrayList();
		al.add("paragraph");
		ArrayList<ElementVO> children = elementVO.getChildrenByParentChildRelation(al);
		if(children != null){
 			for(ElementVO childElement : children){
 				ParagraphVO para = VoPopulationUtility.getParagraphVO(childElement);
				m_articlePageVO.addParagraph(para);
			}
		}
 

		// Group images are looked up relative to the imageGroup element, not the page, and added
		// in the order returned; with no imageGroup child the page gets no group images.
		elemVO = elementVO.getFirstChildByName("imageGroup");
		if(elemVO !=null){
			ArrayList<String> al1 = new ArrayList();
			al1.add("image");
			children = elemVO.getChildrenByParentChildRelation(al1);
			if(children != null){
 				for(ElementVO childElement : children){
 		 			ImageVO img = VoPopulationUtility.getImageVO(childElement);
					m_articlePageVO.addImage(img);
				}
			}
		}
  
		elemVO = elementVO.getFirstChildByName("table");
		if(elemVO !=null){
 			// The table is kept as the element's toString text rather than parsed into fields.
 			m_articlePageVO.setTable(elemVO.toString());
		}
		
		return m_articlePageVO;
		

	}

	public static ImageVO getImageVO(ElementVO elementVO) {
		ImageVO m_imageVO = new ImageVO();
		String type = null;
		ElementVO elemVO = null;
 		
 		// The type attribute is stored as returned, without the null check that the child values
 		// below get.
 		type = elementVO.getAttributeByName("type");
 		m_imageVO.setType(type);   
 		
		elemVO = elementVO.getFirstChildByName("fileMasterId");
		if(elemVO !=null){
			m_imageVO.setFileMasterId(elemVO.getValue());
		}
		// The lookup name arbritraryPath is matched exactly, so changing its spelling here changes
		// which child is read.
		elemVO = elementVO.getFirstChildByName("arbritraryPath");
		if(elemVO !=null){
			m_imageVO.setArbritraryPath(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("fileName");
		if(elemVO !=null){
			m_imageVO.setFileName(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("showInGallery");
		if(elemVO !=null){
			// Boolean.parseBoolean yields true only for the text true, ignoring case; any other
			// text keeps the image out of the gallery.
			m_imageVO.setShowInGallery(Boolean.parseBoolean(elemVO.getValue()));
		}
		
		// Every image uses the fixed host given here with size 2, the plain form that puts a slash
		// between master id and file name.
		m_imageVO.setImageUrl(UtilityRenvoFen.getImageURL(m_imageVO.getFileName(), m_imageVO.getFileMasterId(), m_imageVO.getArbritraryPath(), "image-site.example", 2));

 
		return m_imageVO;
	}
	
	public static ParagraphVO getParagraphVO(ElementVO elementVO) {
		ParagraphVO m_paragraphVO = new ParagraphVO();
		String order = null;
		ElementVO elemVO = null;
 		
 		order = elementVO.getAttributeByName("order");
		// The order attribute is required: Integer.parseInt throws NumberFormatException if it is
		// missing or not a whole number, and that propagates out of getArticlePageVO.
		m_paragraphVO.setOrder(Integer.parseInt(order));
		
		
		elemVO = elementVO.getFirstChildByName("text");
		if(elemVO !=null){
			m_paragraphVO.setText(elemVO.getValue());
		}
		elemVO = elementVO.getFirstChildByName("image");
		if(elemVO !=null){
			m_paragraphVO.setImage(VoPopulationUtility.getImageVO(elemVO));
		}
		
		return m_paragraphVO;
	}
	
	
	public static WeatherVO getWeatherVO(ElementVO elementVO) {
		/*
<temperature type='minimum'><value>58</value></temperature>
<temperature type='maximum'><value>58</value></temperature>
<temperature type='instantaneous'><value>58</value></temperature>
<weather><weather-conditions weather-summary='Mostly Cloudy'/></weather>
<conditions-icon><icon-link>...</icon-link></conditions-icon>
		 */
		WeatherVO weather = new WeatherVO();
		// Only minimum and maximum temperatures are stored; the instantaneous reading is skipped.
		// Each needs a value child holding a whole number, or this throws.
		for(ElementVO temp : elementVO.getChildrenByName("temperature")) {
			String type = temp.getAttributeByName("type");
			if("minimum".equals(type)) {
				weather.setMinTemperature(Integer.parseInt(temp.getFirstChildByName("value").getValue()));
			} else if("maximum".equals(type)) {
				weather.setMaxTemperature(Integer.parseInt(temp.getFirstChildByName("value").getValue()));
			}
		} 
		ElementVO weatherElem = elementVO.getFirstChildByName("weather");
		if(weatherElem != null) {
			// The summary comes from an attribute of weather-conditions, not from its text; the
			// condition stays unset if either element is missing.
			ElementVO weatherConditions = weatherElem.getFirstChildByName("weather-conditions");
			if(weatherConditions != null) {
				weather.setCondition(weatherConditions.getAttributeByName("weather-summary"));
			}
		}
		ElementVO conditionsIcon = elementVO.getFirstChildByName("conditions-icon");
		if(conditionsIcon != null){
			ElementVO iconLink = conditionsIcon.getFirstChildByName("icon-link");
			if(iconLink != null) {
				weather.setIconUrl(iconLink.getValue());
			}
		}
		
		return weather;
		
	}	
	
	
	
	
}
