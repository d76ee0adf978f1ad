/*
 * Reads a broker data XML file from a local path into the app-wide GlobalVariable object.
 * parseDataXml opens and parses the file with external entities turned off. It stores the broker's
 * website, claims instructions and obrien flag, calls emptyPreviousEntries, then runs the office,
 * insurance and staff passes in that order. Each pass walks every matching element and hands each
 * child's text to a setter along with the element's index in document order. The passes use the
 * globalVariable field that parseDataXml sets, so they must run through it; any Exception ends
 * parsing, shows a toast and keeps the values already set.
 */
package com.zalrivex.brokers.util;

import android.content.Context;

import com.zalrivex.brokers.GlobalVariable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlParser {

	/**
	 * Filesystem path of the XML file, opened only when parseDataXml runs, so the file must exist
	 * by then.
	 */
	String fetchPath;

	/**
	 * Used both for the cast to GlobalVariable through its application context and for the failure
	 * toast.
	 */
	Context context;

	/**
	 * Only the first element with this tag is read, and the website, claims and obrien lookups
	 * search all of its descendants, not just direct children.
	 */
	static final String BROKER_KEY = "broker";

	/**
	 * Same tag name as INSURANCE_WEBSITE_KEY; the broker lookup takes the first website descendant
	 * of broker in document order, which could sit inside an insurance element if one comes before
	 * the broker's own.
	 */
	static final String WEBSITE_KEY = "website";
	
	
	
	//**************OFFICE DETAILS XML KEYS**********************//

	static final String OFFICE_KEY = "office";

	static final String LOCATION_KEY = "location";

	static final String OPENING_HOURS_KEY = "opening_hours";

	static final String OFFICE_PHONE_KEY = "office_phone";



	static final String ADDRESS_1_KEY = "address_1";

	static final String ADDRESS_2_KEY = "address_2";

	static final String SUBURB_KEY = "suburb";

	static final String STATE_KEY = "state";

	static final String POSTCODE_KEY = "postcode";

	static final String GOOGLE_MAP_URL_KEY = "google_map_url";

	static final String POSTAL_ADDERSS_1_KEY = "postal_address_1";

	static final String POSTAL_ADDERSS_2_KEY = "postal_address_2";

	static final String POSTAL_ADDRESS_SUBURB_KEY = "postal_address_suburb";

	static final String POSTAL_ADDRESS_STATE_KEY = "postal_address_state";

	static final String POSTAL_ADDRESS_POST_CODE_KEY = "postal_address_post_code";

	/**
	 * Although it is listed among the office keys, this tag is looked up once under the broker
	 * element, not under each office.
	 */
	static final String CLAIMS_INSTRUCTIONS_KEY = "claims_instruction";
	
	static final String TOLL_FREE_NUMBER_KEY = "toll_free_number";
	
	//**************OFFICE DETAILS XML KEYS**********************//
	
	
	
	
	//***************INSURANCE DETAILS XML KEYS************//
	
	static final String INSURANCE_KEY = "insurance";
	
	static final String INSURANCE_COMPANY_KEY = "company";
	
	
	static final String INSURANCE_PHONE_NUMBER1_KEY = "phone_number1";
	
	static final String INSURANCE_PHONE_NUMBER2_KEY = "phone_number2";
	
	static final String INSURANCE_PHONE_NUMBER3_KEY = "phone_number3";
	
	static final String INSURANCE_WEBSITE_KEY = "website";
	
	static final String INSURANCE_LOGO_REFERENCE_KEY = "logo_reference";
	
	/**
	 * The text of this tag is turned into a lowercase, underscore-joined name before storage; see
	 * parseInsuranceElements.
	 */
	static final String INSURANCE_ID_NAME_KEY = "id_name";
	
	static final String INSURANCE_DESCRIPTION_KEY = "description";
	
	
	
	//***************STAFF DETAILS XML KEYS************//
	static final String STAFF_KEY = "staff";
	
	static final String STAFF_FIRST_NAME_KEY = "first_name";
	
	static final String STAFF_LAST_NAME_KEY = "last_name";
	
	static final String STAFF_POSITION_KEY = "position";
	
	static final String STAFF_PHONE_KEY = "phone";
	
	static final String STAFF_EMAIL_KEY = "email";
	
	static final String STAFF_MOBILE_KEY ="mobile";
	
	static final String STAFF_LINKED_IN_KEY = "linkedin";
	
	static final String STAFF_TWITTER_KEY = "twitter";
	
	static final String STAFF_OFFICE_LOCATION_KEY = "office_location";
	
	/**
	 * Office postal tags put an underscore before the digit (postal_address_1), these do not, so
	 * staff and office tags never match each other.
	 */
	static final String STAFF_POSTAL_ADDRESS_ONE_KEY = "postal_address1";
	
	static final String STAFF_POSTAL_ADDRESS_TWO_KEY = "postal_address2";
	
	/**
	 * Same tag as POSTAL_ADDRESS_SUBURB_KEY; the values stay apart because each lookup is scoped
	 * to its own office or staff element.
	 */
	static final String STAFF_POSTAL_ADDRESS_SUBURB_KEY = "postal_address_suburb";
	
	static final String STAFF_POSTAL_ADDRESS_STATE_KEY = "postal_address_state";
	
	static final String STAFF_POSTAL_ADDRESS_POSTAL_CODE_KEY ="postal_address_postal_code";
	
	
	//*****************************************************************//
	
	
	
	GlobalVariable globalVariable;

		
	/**
	 * Only stores the path and Context; no file access or parsing happens until parseDataXml.
	 */
	public XmlParser(String path , Context con)
	{
		fetchPath = path;
		context = con;
		
	}
	
	public void parseDataXml()
	{
		// Used only in the catch block to show the failure toast.
		DefaultMethods defaultMethods = new DefaultMethods();
		try
		{
			
			// If the application object is not a GlobalVariable, the ClassCastException lands in
			// the catch below like any other failure.
			globalVariable = (GlobalVariable)context.getApplicationContext();
			
			File file =new File(fetchPath);
			// A missing file throws here, before any GlobalVariable value changes, so the only
			// effect is the toast.
			InputStream is = new FileInputStream(file.getPath());

			DocumentBuilderFactory dbf = DocumentBuilderFactory
					.newInstance();

			// keep external entities out of the downloaded document
			dbf.setExpandEntityReferences(false);
			try
			{
				// Both calls share one try, so if the first throws, the second is skipped and
				// parsing still goes on with the factory's defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(ParserConfigurationException ignored)
			{
				// parser does not support these features
			}

			// The builder takes the factory settings made above, so they must come before this
			// call.
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc;
			try {
				doc = db.parse(is,"UTF-8");
			} finally {
				// Closing in finally releases the file handle even when parse throws on malformed
				// XML; that exception still reaches the outer catch.
				is.close();
			}

			// Merges adjacent text nodes so the tree is in normal form before the lookups.
			doc.getDocumentElement().normalize();

			// fetch the broker element
			NodeList brokersNodeList = doc
					.getElementsByTagName(BROKER_KEY);

						

				// With no broker element this is null, and the next call throws a
				// NullPointerException that the outer catch turns into the toast.
				Element e = (Element) brokersNodeList.item(0);

				NodeList childNd = e.getElementsByTagName(WEBSITE_KEY);
				
				Element catElement = (Element) childNd.item(0);
				
				String website = catElement.getTextContent();
				
				NodeList claimsInstructionsNd = e.getElementsByTagName(CLAIMS_INSTRUCTIONS_KEY);
			
				Element claimsInstructionsElement = (Element ) claimsInstructionsNd.item(0);
			
				
				// The obrien tag is optional: when absent, obrien_value becomes the string No;
				// when present, it takes the element's text.
				NodeList obrienNodelist = e.getElementsByTagName(obrien_key);
			
				if(obrienNodelist.item(0) != null)
				{
					Element obrienelement = (Element ) obrienNodelist.item(0);
					globalVariable.obrien_value = obrienelement.getTextContent();
					
				} else {
					globalVariable.obrien_value = "No";
				}
				
				// Claims instructions are required; if the element was missing, the
				// NullPointerException comes here, after obrien_value has already been written.
				globalVariable.setClaimsInstructions(claimsInstructionsElement.getTextContent());
				
				globalVariable.setWebsite(website);
				
				// Runs after the broker-level setters and before the three passes, which store
				// their values by index starting at zero.
				globalVariable.emptyPreviousEntries();
				
				
				
				
				// The three passes run in this fixed order; a failure in one skips the ones after
				// it, and values already stored stay in place.
				parseOfficeElements(doc);
				
				parseInsuranceElements(doc);
				
				parseStaffElements(doc);
				
				

		}catch(Exception e)
		{
			// Any Exception, whether I/O, parse error, failed cast or missing element, gets this
			// same message and is otherwise dropped.
			defaultMethods.showToast("Unable to download data. Please check your internet connection." , context);
		}
		
		
	}

	
	/**
	 * Needs globalVariable set by parseDataXml; called on its own before that, the first setter
	 * call throws a NullPointerException.
	 */
	public void parseStaffElements(Document doc)
	{

		NodeList staffNodeList = doc.getElementsByTagName(STAFF_KEY);
		
		// i is this element's position among all staff elements in the document and is passed to
		// every setter as the slot index.
		for(int i =0 ; i<staffNodeList.getLength() ; i++)
		{
			
			
			Element element = (Element) staffNodeList.item(i);
			
			// Each field takes the first matching descendant. All fourteen are required: a missing
			// one gives a null element and a NullPointerException on getTextContent.
			NodeList firstNameNode = element.getElementsByTagName(STAFF_FIRST_NAME_KEY);
			Element firstNameElement = (Element) firstNameNode.item(0);
			globalVariable.setStaffFirstName(firstNameElement.getTextContent(), i);
			
			NodeList lastNameNode = element.getElementsByTagName(STAFF_LAST_NAME_KEY);
			Element lastNameElement = (Element) lastNameNode.item(0);
			globalVariable.setStaffLastName(lastNameElement.getTextContent(), i);
			
			NodeList positionNode = element.getElementsByTagName(STAFF_POSITION_KEY);
			Element positionElement = (Element) positionNode.item(0);
			globalVariable.setStaffPosition(positionElement.getTextContent(), i);
			
			NodeList phoneNode = element.getElementsByTagName(STAFF_PHONE_KEY);
			Element phoneElement = (Element) phoneNode.item(0);
			globalVariable.setStaffPhoneNumber(phoneElement.getTextContent(), i);
			
			NodeList emailNode = element.getElementsByTagName(STAFF_EMAIL_KEY);
			Element emailElement = (Element) emailNode.item(0);
			globalVariable.setStaffEmail(emailElement.getTextContent(), i);
			
			NodeList mobileNode = element.getElementsByTagName(STAFF_MOBILE_KEY);
			Element mobileElement = (Element) mobileNode.item(0);
			globalVariable.setStaffMobile(mobileElement.getTextContent(), i);
			
			NodeList linkedInNode = element.getElementsByTagName(STAFF_LINKED_IN_KEY);
			Element linkedInElement = (Element) linkedInNode.item(0);
			globalVariable.setStaffLinkedIn(linkedInElement.getTextContent(), i);
			
			Element twitterElement = (Element) element.getElementsByTagName(STAFF_TWITTER_KEY).item(0);
			globalVariable.setStaffTwitter(twitterElement.getTextContent(), i);
			
			NodeList officeLocationNode = element.getElementsByTagName(STAFF_OFFICE_LOCATION_KEY);
			Element officeLocationElement = (Element) officeLocationNode.item(0);
			globalVariable.setStaffOfficeLocation(officeLocationElement.getTextContent(),i);
			
			NodeList postalAddressOneNode = element.getElementsByTagName(STAFF_POSTAL_ADDRESS_ONE_KEY);
			Element postalAddressOneElement = (Element) postalAddressOneNode.item(0);
			globalVariable.setStaffPostalAddressOne(postalAddressOneElement.getTextContent(), i);
			
			NodeList postalAddressTwoNode = element.getElementsByTagName(STAFF_POSTAL_ADDRESS_TWO_KEY);
			Element postalAddressTwoElement = (Element) postalAddressTwoNode.item(0);
			globalVariable.setStaffPostalAddressTwo(postalAddressTwoElement.getTextContent(), i);
			
			NodeList postalAddressSuburbNode = element.getElementsByTagName(STAFF_POSTAL_ADDRESS_SUBURB_KEY);
			Element postalAddressSuburbElement = (Element) postalAddressSuburbNode.item(0);
			globalVariable.setStaffPostalAddressSuburb(postalAddressSuburbElement.getTextContent(), i);
			
			NodeList postalAddressStateNode = element.getElementsByTagName(STAFF_POSTAL_ADDRESS_STATE_KEY);
			Element postalAddressStateElement = (Element) postalAddressStateNode.item(0);
			globalVariable.setStaffPostalAddressState(postalAddressStateElement.getTextContent(), i);
			
			NodeList postalAddressPostalCodeNode = element.getElementsByTagName(STAFF_POSTAL_ADDRESS_POSTAL_CODE_KEY);
			Element postalAddressPostalCodeElement = (Element) postalAddressPostalCodeNode.item(0);
			globalVariable.setStaffPostalAddressPostalCode(postalAddressPostalCodeElement.getTextContent(), i);
			
		}
	}
	
	/**
	 * Same pattern and globalVariable precondition as parseStaffElements, with i counting
	 * insurance elements in document order.
	 */
	public void parseInsuranceElements(Document doc)
	{

		NodeList insuranceNodeList = doc.getElementsByTagName(INSURANCE_KEY);
		
		for(int i =0 ; i<insuranceNodeList.getLength() ; i++)
		{
			
			
			Element element = (Element) insuranceNodeList.item(i);
			
			NodeList companyNode = element.getElementsByTagName(INSURANCE_COMPANY_KEY);
			
			Element companyElement = (Element) companyNode.item(0);
			
			globalVariable.setInsuranceCompany(companyElement.getTextContent(), i);
			
			NodeList idNameNode = element.getElementsByTagName(INSURANCE_ID_NAME_KEY);
			
			Element idNameElement = (Element) idNameNode.item(0);
			
			String image_name = idNameElement.getTextContent();
			
			// The pattern is a single space, so each space becomes an underscore while tabs and
			// other whitespace stay; for example Home Cover becomes Home_Cover.
			image_name = image_name.replaceAll(" ", "_");
			
			// Continuing the example, Home_Cover is stored as home_cover.
			image_name = convertUpperCaseStringToLowercase(image_name);
						
			globalVariable.setInsuranceIdName(image_name, i);
			
			NodeList phoneNumberOneNode = element.getElementsByTagName(INSURANCE_PHONE_NUMBER1_KEY);
			
			Element phoneNumberOneElement = (Element) phoneNumberOneNode.item(0);
			
			globalVariable.setInsurancePhoneNumberOne(phoneNumberOneElement.getTextContent(), i);
			
			NodeList phoneNumberTwoNode = element.getElementsByTagName(INSURANCE_PHONE_NUMBER2_KEY);
			
			Element phoneNumberTwoElement = (Element) phoneNumberTwoNode.item(0);
			
			globalVariable.setInsurancePhoneNumberTwo(phoneNumberTwoElement.getTextContent(), i);
			
			NodeList phoneNumberThreeNode = element.getElementsByTagName(INSURANCE_PHONE_NUMBER3_KEY);
			
			Element phoneNumberThreeElement = (Element) phoneNumberThreeNode.item(0);
			
			globalVariable.setInsurancePhoneNumber3(phoneNumberThreeElement.getTextContent(), i);
			
			// Searching from this insurance element keeps the lookup to the website tag inside it
			// rather than the broker's.
			Element websiteTwoElement = (Element) element.getElementsByTagName(INSURANCE_WEBSITE_KEY).item(0);
			
			globalVariable.setInsuranceWebsite(websiteTwoElement.getTextContent(), i);
			
			NodeList logoReferenceNode = element.getElementsByTagName(INSURANCE_LOGO_REFERENCE_KEY);
			
			Element logoReferenceElement = (Element) logoReferenceNode.item(0);
			
			globalVariable.setInsuranceLogoReference(logoReferenceElement.getTextContent(), i);
						
			NodeList descriptionNode = element.getElementsByTagName(INSURANCE_DESCRIPTION_KEY);
			
			Element descriptionElement = (Element) descriptionNode.item(0);
			
			globalVariable.setInsuranceDescription(descriptionElement.getTextContent(), i);
			
			
		}
	}
	
	//convert upper case string to lower
	
	private String convertUpperCaseStringToLowercase(String image_name)
    {
        // All three alternatives are zero-width lookarounds that match only positions between
        // characters, so replacing them with an empty string removes no characters; the result is
        // the input passed through toLowerCase, so Home_Cover becomes home_cover.
        return image_name.replaceAll(
            String.format("%s|%s|%s",
               "(?<=[A-Z])(?=[a-z])",
               "(?<=[^A-Z])(?=[A-Z])",
               "(?<=[A-Za-z])(?=[^A-Za-z])"
            ), ""
        ).toLowerCase();
    }
	
	/**
	 * Walks every office element in document order; all fifteen fields are required and stored
	 * under the office's index i.
	 */
	public void parseOfficeElements(Document doc)
	{

		
		NodeList officesNodeList = doc.getElementsByTagName(OFFICE_KEY);
		
		for(int i =0;i<officesNodeList.getLength() ; i++)
		{
			Element element = (Element) officesNodeList.item(i);
			
			NodeList locationNode = element.getElementsByTagName(LOCATION_KEY);
			
			Element locationElement = (Element) locationNode.item(0);
			
			globalVariable.setLocation(locationElement.getTextContent() , i);
			
			
			NodeList openingHoursNode = element.getElementsByTagName(OPENING_HOURS_KEY);
			
			Element openingHoursElement = (Element) openingHoursNode.item(0);
			
			globalVariable.setOfficeHours(openingHoursElement.getTextContent(), i);
			
			NodeList officePhoneNode = element.getElementsByTagName(OFFICE_PHONE_KEY);
			
			Element officePhoneElement = (Element) officePhoneNode.item(0);
			
			globalVariable.setOfficePhone(officePhoneElement.getTextContent(), i);
			
			// Toll-free number is required like the rest; a missing tag fails the whole office
			// pass and the insurance and staff passes after it.
			Element tollFreeElement = (Element) element.getElementsByTagName(TOLL_FREE_NUMBER_KEY).item(0);
			
			globalVariable.setTollFreeNumber(tollFreeElement.getTextContent(), i);
			
			NodeList addressOneNode = element.getElementsByTagName(ADDRESS_1_KEY);
			
			Element addressOneElement = (Element) addressOneNode.item(0);
			
			globalVariable.setAddressOne(addressOneElement.getTextContent(), i);
			
			NodeList addressTwoNode = element.getElementsByTagName(ADDRESS_2_KEY);
			
			Element addressTwoElement = (Element) addressTwoNode.item(0);
			
			globalVariable.setAddressTwo(addressTwoElement.getTextContent(), i);
			
			NodeList suburbNode = element.getElementsByTagName(SUBURB_KEY);
			
			Element suburbElement = (Element) suburbNode.item(0);
			
			globalVariable.setSuburb(suburbElement.getTextContent(), i);
			
			NodeList stateNode = element.getElementsByTagName(STATE_KEY);
			
			Element stateElement = (Element) stateNode.item(0);
			
			globalVariable.setState(stateElement.getTextContent(), i);
			
			NodeList postCodeNode = element.getElementsByTagName(POSTCODE_KEY);
			
			Element postCodeElement = (Element) postCodeNode.item(0);
			
			globalVariable.setPostCode(postCodeElement.getTextContent(), i);
			
			
			// Stored as read, with no URL checking or encoding.
			NodeList googleMapUrlNode = element.getElementsByTagName(GOOGLE_MAP_URL_KEY);
			
			Element googleMapUrlElement = (Element) googleMapUrlNode.item(0);
			
			globalVariable.setGoogleMapUrl(googleMapUrlElement.getTextContent(), i);
			
			
			NodeList postalAddressOneNode = element.getElementsByTagName(POSTAL_ADDERSS_1_KEY);
			
			Element postalAddressOneElement = (Element) postalAddressOneNode.item(0);
			
			globalVariable.setPostalAddressOne(postalAddressOneElement.getTextContent(), i);
			
			NodeList postalAddressTwoNode = element.getElementsByTagName(POSTAL_ADDERSS_2_KEY);
			
			Element postalAddressTwoElement = (Element) postalAddressTwoNode.item(0);
			
			globalVariable.setPostalAddressTwo(postalAddressTwoElement.getTextContent(), i);
			
			NodeList postalAddressSuburbNode = element.getElementsByTagName(POSTAL_ADDRESS_SUBURB_KEY);
			
			Element postalAddressSuburbElement = (Element) postalAddressSuburbNode.item(0);
			
			globalVariable.setPostalAddressSuburb(postalAddressSuburbElement.getTextContent(), i);
			
			NodeList postalAddressStateNode = element.getElementsByTagName(POSTAL_ADDRESS_STATE_KEY);
			
			Element postalAddressStateElement = (Element) postalAddressStateNode.item(0);
			
			globalVariable.setPostalAddressState(postalAddressStateElement.getTextContent(), i);
			
			NodeList postalAddressPostCodeNode = element.getElementsByTagName(POSTAL_ADDRESS_POST_CODE_KEY);
			
			Element postalAddressPostCodeElement = (Element) postalAddressPostCodeNode.item(0);
			
			globalVariable.setPostalAddressPostCode(postalAddressPostCodeElement.getTextContent(), i);
			
		}

	}
	
	
	/**
	 * Declared after its use in parseDataXml; as a static constant it is initialised before any
	 * instance method can run.
	 */
	static final String obrien_key = "obrien";


	
	
}
