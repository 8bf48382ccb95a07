/*
 * Supplies two fixed catalogues of news sources and a small table of day values. Each getter
 * builds a new ArrayList with one NewsPaperListBean per source, made from four strings: a display
 * name, a code, a URL and a group value that matches the language heading the entry sits under. It
 * then sorts the list by the bean's own compareTo and returns it. getEpaperList mostly holds
 * e-paper addresses, and getHomepageList holds site front pages. The lists share no state, so the
 * calls can come in any order and any number of times.
 */
package com.kp.epaperpdf.utils;

import com.kp.epaperpdf.bean.NewsPaperListBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds only static members and keeps no instance state, so callers use it through the class name
 * and never need an instance.
 */
public class NewsPaperLists {

    /**
     * Seven values kept in the order written, with 0 last rather than first, so a caller indexing
     * by position gets 1 at index 0 and 0 at index 6. The final modifier fixes only the array
     * reference. Any code can still overwrite single elements, and every reader would then see the
     * change.
     */
    public static final int dayOffsets[] = {
            1, 2, 3, 7, 14, 20, 0
    };

    /**
     * Builds the whole list on every call by adding entries section by section, then sorting once
     * at the end. The order of the add calls therefore decides nothing in the result except among
     * beans that compareTo treats as equal. Collections.sort is stable, so those keep their
     * insertion order.
     */
    public static ArrayList<NewsPaperListBean> getEpaperList() {
        // A new local list of newly built beans on each call, so a caller may add, remove or
        // reorder entries without affecting any other caller or later call. The cost of building
        // and sorting is paid again on every call.
        ArrayList<NewsPaperListBean> al = new ArrayList<>();
        /******
         * Gujarati Paper
         *******/
        al.add(new NewsPaperListBean("Sandesh", "100", "http://epaper.sandesh.com/", "1"));
        // Every Gujarati entry passes group "1" and a code in the 100s. Codes are not contiguous:
        // 118 is skipped here, though the homepage list uses it. Nothing in this class parses a
        // code as a number, so gaps and string form are both allowed.
        al.add(new NewsPaperListBean("Divya Bhaskar", "101", "http://epaper.divyabhaskar.co.in/", "1"));
        al.add(new NewsPaperListBean("Gujarat Samachar", "102", "http://gujaratsamacharepaper.com/", "1"));
        // Western Times Gujarati and Western Times English share this exact URL and differ only in
        // name, code and group. Code lookups are unaffected, but anything keyed by URL would treat
        // them as one source.
        al.add(new NewsPaperListBean("Western Times Gujarati", "103", "http://www.westerntimes.co.in/", "1"));
        al.add(new NewsPaperListBean("Nav Gujarat Samay", "104", "http://epaper.navgujaratsamay.com/", "1"));
        al.add(new NewsPaperListBean("Avadh Times", "105", "https://avadhtimes.net/?cat=14", "1"));
        al.add(new NewsPaperListBean("Gujarat Guardian", "106", "http://gujaratguardian.in/Home", "1"));
        al.add(new NewsPaperListBean("Akila", "107", "http://www.akilanews.com/", "1"));
        al.add(new NewsPaperListBean("Sanj Samachar", "108", "http://sanjsamachar.in/", "1"));
        al.add(new NewsPaperListBean("Gujarat Today", "109", "http://www.gujarattoday.in/", "1"));
        al.add(new NewsPaperListBean("Rakhewal", "110", "http://rakhewaldaily.com/", "1"));
        al.add(new NewsPaperListBean("Kutch Mitra", "111", "http://www.kutchmitradaily.com/epaper.aspx", "1"));
        al.add(new NewsPaperListBean("Vartman Pravah ", "112", "https://www.readwhere.com/publisher/16451/vartman-pravah", "1"));
        al.add(new NewsPaperListBean("Sambhav News", "113", "http://sambhaavnews.com/epaper/", "1"));
        al.add(new NewsPaperListBean("Mumbai Samachar", "114", "http://www.bombaysamachar.com/frmEPShow.aspx", "1"));
        al.add(new NewsPaperListBean("Mid Day", "115", "http://epaper.gujaratimidday.com/", "1"));
        al.add(new NewsPaperListBean("Phulchab", "116", "http://phulchhab.janmabhoominewspapers.com/epaper.aspx", "1"));
        al.add(new NewsPaperListBean("Gujarat Mitra", "117", "http://www.gujaratmitra.in/", "1"));
        // Unlike the other entries, this URL names a PDF file directly rather than a site page, so
        // whatever opens it receives a document rather than a page.
        al.add(new NewsPaperListBean("Kutch Uday", "119", "http://kutchhuday.in/pdf/1.pdf", "1"));

        /******
         * English Paper
         *******/
        al.add(new NewsPaperListBean("Indian Express", "200", "http://epaper.indianexpress.com/", "2"));
        // English entries use group "2" and codes in the 200s, with gaps at 203, 217, 221, 222 and
        // 226. The homepage list fills 217, 221 and 222.
        al.add(new NewsPaperListBean("Western Times English", "201", "http://www.westerntimes.co.in/", "2"));
        al.add(new NewsPaperListBean("Times of India", "202", "http://epaper.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("Business Standard", "204", "http://epaper.business-standard.com/", "2"));
        al.add(new NewsPaperListBean("Economics Times", "205", "http://epaperbeta.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("DNA", "206", "http://epaper2.dnaindia.com/", "2"));
        al.add(new NewsPaperListBean("Hindustan Times", "207", "http://paper.hindustantimes.com/epaper/viewer.aspx", "2"));
        al.add(new NewsPaperListBean("Mint", "208", "http://epaper.livemint.com/", "2"));
        al.add(new NewsPaperListBean("The Tribune", "209", "http://epaper.tribuneindia.com/", "2"));
        al.add(new NewsPaperListBean("Deccan Herald", "210", "http://www.deccanheraldepaper.com/", "2"));
        al.add(new NewsPaperListBean("Deccan Chronicle", "211", "http://epaper.deccanchronicle.com/", "2"));
        // Ahmedabad, Mumbai, Banglore and Pune Mirror, like Economics Times above, all point at
        // the same host URL. Only the name and code tell them apart, so the code is the field to
        // rely on when matching an entry.
        al.add(new NewsPaperListBean("Ahmedabad Mirror", "212", "http://epaperbeta.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("Mumbai Mirror", "213", "http://epaperbeta.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("Banglore Mirror", "214", "http://epaperbeta.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("Pune Mirror", "215", "http://epaperbeta.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("Financial Times", "216", "https://ftepaper.ft.com/", "2"));
        al.add(new NewsPaperListBean(" New Indian Exp.", "218", "http://epaper.newindianexpress.com/", "2"));
        al.add(new NewsPaperListBean("Asian Age", "219", "http://onlineepaper.asianage.com/", "2"));
        al.add(new NewsPaperListBean("Telegraph ", "220", "https://epaper.telegraphindia.com/paper/1-0-27@03@2017-1001.html", "2"));
        al.add(new NewsPaperListBean("Pioneer", "223", "http://www.dailypioneer.com/", "2"));
        al.add(new NewsPaperListBean("Financial Express", "224", "http://epaper.financialexpress.com/", "2"));
        al.add(new NewsPaperListBean("Hans India", "225", "http://epaper.thehansindia.com/", "2"));
        al.add(new NewsPaperListBean("Telangana Today", "227", "https://epaper.telanganatoday.com/", "2"));
        al.add(new NewsPaperListBean("Lokmat Times", "228", "http://epaperlokmat.in/lokmattimes/", "2"));

        /******
         * Hindi Paper
         *******/
        al.add(new NewsPaperListBean("Rajasthan Patrika", "400", "http://epaper.patrika.com/", "3"));
        // Hindi entries use group "3" but codes in the 400s, and no 300s code appears in either
        // list. The hundreds digit of a code therefore does not equal the group number.
        al.add(new NewsPaperListBean("Hari Bhoomi", "401", "http://epaper.haribhoomi.com/", "3"));
        al.add(new NewsPaperListBean("Dainik Bhaskar", "402", "http://epaper.bhaskar.com/", "3"));
        al.add(new NewsPaperListBean("Navbharat Times", "404", "http://epaper.navbharattimes.com/", "3"));
        al.add(new NewsPaperListBean("Jansatta", "405", "http://epaper.jansatta.com/", "3"));
        al.add(new NewsPaperListBean("Hindustan", "406", "http://epaper.livehindustan.com/", "3"));
        al.add(new NewsPaperListBean("Amar Ujala", "407", "http://epaper.amarujala.com/", "3"));
        al.add(new NewsPaperListBean("Punjab Kesari", "408", "http://epaper.punjabkesari.in/", "3"));
        al.add(new NewsPaperListBean("Prabhat Khabar", "409", "http://epaper.prabhatkhabar.com/", "3"));
        al.add(new NewsPaperListBean("Nai Dunia", "420", "http://naiduniaepaper.jagran.com/homepage.aspx", "3"));
        al.add(new NewsPaperListBean("Loktej", "423", "http://epaper.loktej.com/", "3"));
        al.add(new NewsPaperListBean("Lokmat Samachar", "425", "http://epaperlokmat.in/lokmatsamachar/", "3"));

        /******
         * Punjabi Paper
         *******/
        al.add(new NewsPaperListBean("Ajit", "500", "http://epaper.ajitjalandhar.com/", "4"));
        // Punjabi uses group "4" with codes from 500. 503 is absent here but present in the
        // homepage list, and 506 appears only in this list.
        al.add(new NewsPaperListBean("Jag Bani", "501", "http://jagbani.epapr.in/", "4"));
        al.add(new NewsPaperListBean("Punjabi Tribune", "502", "http://epaper.punjabitribuneonline.com/", "4"));
        al.add(new NewsPaperListBean("Punjabi jagran", "504", "http://epaper.punjabijagran.com/", "4"));
        al.add(new NewsPaperListBean("Rozana Spokeman", "505", "http://www.rozanaspokesman.com/epaper/", "4"));
        al.add(new NewsPaperListBean("Daily Punjabi", "506", "http://epaper.dailypunjabtimes.com/", "4"));

        /******
         * Tamil Paper
         *******/
        al.add(new NewsPaperListBean("Dinamalar", "550", "http://epaper.dinamalar.com/", "5"));
        // Tamil uses group "5" with codes in the 550s, the same hundreds as Punjabi. The group
        // value, not the code's leading digit, separates the two languages.
        al.add(new NewsPaperListBean("Dinakaran", "551", "http://epaper.dinakaran.com/index.php?rt=login/loginAction", "5"));
        al.add(new NewsPaperListBean("Dinamani", "552", "http://epaper.dinamani.com/", "5"));
        al.add(new NewsPaperListBean("Dinaethal", "553", "http://dinaethal.epapr.in/", "5"));
        al.add(new NewsPaperListBean("Dina Thanati", "554", "http://epaper.dailythanthi.com/", "5"));
        al.add(new NewsPaperListBean("Malai Malar", "555", "http://epaper.maalaimalar.com", "5"));
        al.add(new NewsPaperListBean("Murasu", "557", "http://epaper.malaimurasu.co/", "5"));

        /******
         * Kannada Paper
         *******/
        al.add(new NewsPaperListBean("Kannada Prabha", "600", "http://epaper.kannadaprabha.in/", "6"));
        // Kannada uses group "6" with codes 600 to 603, the same four codes as in the homepage
        // list.
        al.add(new NewsPaperListBean("Udayavani", "601", "http://epaper.udayavani.com/", "6"));
        al.add(new NewsPaperListBean("Vijay Karnataka", "602", "http://www.vijaykarnatakaepaper.com/", "6"));
        al.add(new NewsPaperListBean("Vijay Vani", "603", "http://epapervijayavani.in/", "6"));


        /******
         * Malayalam Paper
         *******/
        al.add(new NewsPaperListBean("Manorama", "700", "http://epaper.manoramaonline.com/", "8"));
        // Malayalam uses group "8". Neither list has any entry with group "7", so code that
        // iterates or indexes over group values must not assume they are consecutive.
        al.add(new NewsPaperListBean("Mathrubhumi", "701", "http://epaper.mathrubhumi.com/", "8"));
        al.add(new NewsPaperListBean("Madhyamam", "702", "http://www.madhyamam.com/kerala", "8"));
        al.add(new NewsPaperListBean("Mangalam", "703", "http://www.mangalam.com/", "8"));
        al.add(new NewsPaperListBean("Desh Bhimani", "704", "http://www.deshabhimani.com/epaper/", "8"));
        al.add(new NewsPaperListBean("Pravasi Express", "705", "http://livenewspapertv.com/india/malayalam/pravasi-express/", "8"));
        // The name here is spelled Kaamudi while the homepage list uses Kaumudi for the same code
        // 706. Matching the two lists by code links them; matching by name would not.
        al.add(new NewsPaperListBean("Kaamudi", "706", "http://www.kaumudi.com/", "8"));

        /******
         * Marathi Paper
         *******/
        al.add(new NewsPaperListBean("Lokmat", "750", "http://epaper.lokmat.com/", "9"));
        // Marathi uses group "9". Maharastha Times points at the Times of India e-paper host,
        // which Times of India itself also uses, so these two entries share a URL.
        al.add(new NewsPaperListBean("Maharastha Times", "751", "http://epaper.timesofindia.com/", "9"));
        al.add(new NewsPaperListBean("Loksatta", "752", "http://epaper.loksatta.com/", "9"));
        al.add(new NewsPaperListBean("Divya Marathi", "753", "http://epaperdivyamarathi.bhaskar.com/", "9"));
        al.add(new NewsPaperListBean("Ekmat", "754", "http://epaper.dainikekmat.com/", "9"));
        al.add(new NewsPaperListBean("Saamana", "755", "http://epaper.saamana.com/", "9"));

        /******
         * Bengali Paper
         *******/
        al.add(new NewsPaperListBean("Anand Bazar", "800", "https://epaper.anandabazar.com/", "10"));
        // Bengali uses group "10". Group values are strings that reach two digits here and in the
        // Odisha section, with no change of type.
        al.add(new NewsPaperListBean("Ei Samay", "802", "http://www.epaper.eisamay.com/", "10"));
        al.add(new NewsPaperListBean("Sangbad Pratidin", "804", "http://epaper.sangbadpratidin.in/", "10"));
        al.add(new NewsPaperListBean("Ebela", "806", "https://epaper.ebela.in/", "10"));
        al.add(new NewsPaperListBean("Dainik Jugasankha", "807", "http://www.dainikjugasankha.in/", "10"));

        /******
         * Odisha Paper
         *******/
        al.add(new NewsPaperListBean("Samaja", "850", "http://samajaepaper.in/", "11"));
        // Odisha uses group "11", the highest group in this list. No entry here uses group "12",
        // unlike the homepage list.
        al.add(new NewsPaperListBean("Sambad", "851", "http://www.sambadepaper.com/epapermain.aspx", "11"));
        al.add(new NewsPaperListBean("Prameya", "852", "http://epaper.prameyanews.com/", "11"));
        al.add(new NewsPaperListBean("Dharitri", "853", "http://www.dharitri.com/", "11"));
        al.add(new NewsPaperListBean("Samaya", "854", "http://samayaepaper.com/", "11"));

        //sort list by the bean's natural order
        Collections.sort(al);

        // Returns the sorted list. The caller holds the only reference to it, because nothing is
        // cached in a field.
        return al;
    }

    /**
     * Same construction as getEpaperList, but with front-page URLs. Papers present in both lists
     * keep the same code and group, so a code found in one list can be looked up in the other. The
     * sets differ: codes 103, 106 and 112 appear only in the e-paper list, and 118, 120, 217 and
     * 221 appear only here.
     */
    public static ArrayList<NewsPaperListBean> getHomepageList() {
        ArrayList<NewsPaperListBean> al = new ArrayList<>();
        /******
         * Gujarati Paper
         *******/
        al.add(new NewsPaperListBean("Sandesh", "100", "http://sandesh.com/", "1"));
        // Gujarati again uses group "1". This list includes 118 and 120, which the e-paper list
        // lacks, and omits 103, 106, 112 through 114, 116, 117 and 119.
        al.add(new NewsPaperListBean("Divya Bhaskar", "101", "http://www.divyabhaskar.co.in/", "1"));
        al.add(new NewsPaperListBean("Gujarat Samachar", "102", "http://m.gujaratsamachar.com/", "1"));
        al.add(new NewsPaperListBean("Nav Gujarat Samay", "104", "http://navgujaratsamay.indiatimes.com/", "1"));
        al.add(new NewsPaperListBean("Avadh Times", "105", "http://avadhtimes.net/", "1"));
        al.add(new NewsPaperListBean("Akila", "107", "http://www.akilanews.com/", "1"));
        al.add(new NewsPaperListBean("Sanj Samachar", "108", "http://sanjsamachar.in/", "1"));
        al.add(new NewsPaperListBean("Gujarat Today", "109", "http://www.gujarattoday.in/", "1"));
        al.add(new NewsPaperListBean("Rakhewal", "110", "http://rakhewaldaily.com/", "1"));
        al.add(new NewsPaperListBean("Kutch Mitra", "111", "http://www.kutchmitradaily.com/news_home.aspx", "1"));
        al.add(new NewsPaperListBean("Mid Day Gujarati", "115", "http://www.gujaratimidday.com/", "1"));
        // Aajkal appears twice in this list, here with code 118 and group "1" and again under
        // Bengali with code 803 and group "10". A name can therefore repeat, and only the code is
        // distinct.
        al.add(new NewsPaperListBean("Aajkal", "118", "http://www.aajkaaldaily.com/", "1"));
        al.add(new NewsPaperListBean("News Gujarat", "120", "http://newsguj.com/", "1"));


        /******
         * English Paper
         *******/
        al.add(new NewsPaperListBean("Indian Express", "200", "http://indianexpress.com/", "2"));
        al.add(new NewsPaperListBean("Times of India", "202", "http://m.timesofindia.com/", "2"));
        al.add(new NewsPaperListBean("Business Standard", "204", "http://www.business-standard.com/", "2"));
        al.add(new NewsPaperListBean("Economics Times", "205", "http://economictimes.indiatimes.com/", "2"));
        al.add(new NewsPaperListBean("DNA", "206", "http://www.dnaindia.com/", "2"));
        al.add(new NewsPaperListBean("Hindustan Times", "207", "http://www.hindustantimes.com/", "2"));
        al.add(new NewsPaperListBean("Mint", "208", "http://www.livemint.com/", "2"));
        al.add(new NewsPaperListBean("The Tribune", "209", "http://www.tribuneindia.com/", "2"));
        al.add(new NewsPaperListBean("Deccan Herald", "210", "http://www.deccanherald.com/", "2"));
        al.add(new NewsPaperListBean("Deccan Chronicle", "211", "http://www.deccanchronicle.com/", "2"));
        al.add(new NewsPaperListBean("Ahmedabad Mirror", "212", "http://ahmedabadmirror.indiatimes.com/", "2"));
        al.add(new NewsPaperListBean("Mumbai Mirror", "213", "http://mumbaimirror.indiatimes.com/", "2"));
        al.add(new NewsPaperListBean("Banglore Mirror", "214", "http://bangaloremirror.indiatimes.com/", "2"));
        al.add(new NewsPaperListBean("Pune Mirror", "215", "http://punemirror.indiatimes.com/", "2"));
        al.add(new NewsPaperListBean("Financial Times", "216", "https://www.ft.com/", "2"));
        // WS Journal, The Guardian, BBC and Catch News have codes only in this list, so a lookup
        // by these codes in the e-paper list finds nothing.
        al.add(new NewsPaperListBean("WS Journal", "217", "https://www.wsj.com/india", "2"));
        al.add(new NewsPaperListBean("New Indian Exp.", "218", "http://www.newindianexpress.com/", "2"));
        al.add(new NewsPaperListBean("Asian Age", "219", "http://www.asianage.com/", "2"));
        al.add(new NewsPaperListBean("Telegraph ", "220", "https://www.telegraphindia.com/", "2"));
        al.add(new NewsPaperListBean("The Guardian", "221", "https://www.theguardian.com/", "2"));
        al.add(new NewsPaperListBean("BBC", "222", "http://www.bbc.com/news", "2"));
        al.add(new NewsPaperListBean("Pioneer", "223", "http://www.dailypioneer.com/", "2"));
        al.add(new NewsPaperListBean("Financial Express", "224", "http://www.financialexpress.com/", "2"));
        al.add(new NewsPaperListBean("Hans India", "225", "http://www.thehansindia.com/", "2"));
        al.add(new NewsPaperListBean("Telangana Today", "227", "https://telanganatoday.com/", "2"));
        al.add(new NewsPaperListBean("Catch News", "231", "http://www.catchnews.com/", "2"));

        /******
         * Hindi Paper
         *******/
        al.add(new NewsPaperListBean("Rajasthan Patrika", "400", "http://rajasthanpatrika.patrika.com/", "3"));
        al.add(new NewsPaperListBean("Hari Bhoomi", "401", "http://www.haribhoomi.com/", "3"));
        al.add(new NewsPaperListBean("Dainik Bhaskar", "402", "http://www.bhaskar.com/", "3"));
        al.add(new NewsPaperListBean("Navbharat Times", "404", "http://navbharattimes.indiatimes.com/", "3"));
        al.add(new NewsPaperListBean("Jansatta", "405", "http://www.jansatta.com/", "3"));
        al.add(new NewsPaperListBean("Hindustan", "406", "http://www.livehindustan.com/", "3"));
        al.add(new NewsPaperListBean("Amar Ujala", "407", "http://www.amarujala.com/", "3"));
        al.add(new NewsPaperListBean("Punjab Kesari", "408", "http://www.punjabkesari.in/", "3"));
        al.add(new NewsPaperListBean("Prabhat Khabar", "409", "http://www.prabhatkhabar.com/", "3"));
        // Codes 410 through 419, 421, 422 and 426 appear only in this list. 425 appears only in
        // the e-paper list, so the two Hindi sections overlap just partly.
        al.add(new NewsPaperListBean("ET Hindi", "410", "http://hindi.economictimes.indiatimes.com/", "3"));
        al.add(new NewsPaperListBean("BBC Hindi", "411", "http://www.bbc.com/hindi", "3"));
        al.add(new NewsPaperListBean("IBN Khabar", "412", "http://hindi.news18.com/", "3"));
        al.add(new NewsPaperListBean("Aaj Tak", "413", "http://aajtak.intoday.in/", "3"));
        al.add(new NewsPaperListBean("Zee News", "414", "http://zeenews.india.com/", "3"));
        al.add(new NewsPaperListBean("ABP News", "415", "http://abpnews.abplive.in/", "3"));
        al.add(new NewsPaperListBean("Raftaar", "416", "http://www.raftaar.in/", "3"));
        al.add(new NewsPaperListBean("Khas Khabar", "417", "http://www.khaskhabar.com/", "3"));
        al.add(new NewsPaperListBean("One India", "418", "http://hindi.oneindia.com/", "3"));
        al.add(new NewsPaperListBean("Desh Bandhu", "419", "http://www.deshbandhu.co.in/", "3"));
        al.add(new NewsPaperListBean("Nai Dunia", "420", "http://naidunia.jagran.com/", "3"));
        al.add(new NewsPaperListBean("BT Hindi", "421", "http://hindi.business-standard.com/", "3"));
        al.add(new NewsPaperListBean("Pratahkal", "422", "http://pratahkal.com/", "3"));
        al.add(new NewsPaperListBean("Loktej", "423", "http://loktej.com/", "3"));
        al.add(new NewsPaperListBean("Catch News Hindi", "426", "http://www.catchhindi.com/", "3"));

        /******
         * Punjabi Paper
         *******/
        al.add(new NewsPaperListBean("Ajit", "500", "http://beta.ajitjalandhar.com/", "4"));
        al.add(new NewsPaperListBean("Jag Bani", "501", "http://jagbani.punjabkesari.in/", "4"));
        al.add(new NewsPaperListBean("Punjabi Tribune", "502", "http://punjabitribuneonline.com/", "4"));
        // Nawan Zamana fills code 503, the gap in the e-paper Punjabi section, and is present only
        // here.
        al.add(new NewsPaperListBean("Nawan Zamana", "503", "http://nawanzamana.in/", "4"));
        al.add(new NewsPaperListBean("Punjabi jagran", "504", "http://punjabi.jagran.com/", "4"));
        al.add(new NewsPaperListBean("Rozana Spokeman", "505", "http://www.rozanaspokesman.com/home.aspx", "4"));

        /******
         * Tamil Paper
         *******/
        al.add(new NewsPaperListBean("Dinamalar", "550", "http://www.dinamalar.com/", "5"));
        al.add(new NewsPaperListBean("Dinakaran", "551", "http://www.dinakaran.com/", "5"));
        al.add(new NewsPaperListBean("Dinamani", "552", "http://www.dinamani.com/", "5"));
        al.add(new NewsPaperListBean("Dinaethal", "553", "http://dinaethal.com/", "5"));
        al.add(new NewsPaperListBean("Dina Thanati", "554", "http://www.dailythanthi.com/", "5"));
        al.add(new NewsPaperListBean("Malai Malar", "555", "http://www.maalaimalar.com/", "5"));
        // Thina Bhoomi, code 556, exists only in this list, between codes shared with the e-paper
        // list.
        al.add(new NewsPaperListBean("Thina Bhoomi", "556", "http://www.thinaboomi.com/", "5"));
        al.add(new NewsPaperListBean("Murasu", "557", "http://www.tamilmurasu.org/", "5"));


        /******
         * Kannada Paper
         *******/
        al.add(new NewsPaperListBean("Kannada Prabha", "600", "http://www.kannadaprabha.com/", "6"));
        // This URL carries a path rather than only a host, as does Madhyamam below. Entries are
        // stored exactly as written, with no normalising of URLs.
        al.add(new NewsPaperListBean("Udayavani", "601", "http://www.udayavani.com/karnataka", "6"));
        al.add(new NewsPaperListBean("Vijay Karnataka", "602", "http://vijaykarnataka.indiatimes.com/", "6"));
        al.add(new NewsPaperListBean("Vijay Vani", "603", "http://vijayavani.net/", "6"));


        /******
         * Malayalam Paper
         *******/
        al.add(new NewsPaperListBean("Manorama", "700", "http://www.manoramaonline.com/", "8"));
        al.add(new NewsPaperListBean("Mathrubhumi", "701", "http://www.mathrubhumi.com/", "8"));
        al.add(new NewsPaperListBean("Madhyamam", "702", "http://www.madhyamam.com/kerala", "8"));
        al.add(new NewsPaperListBean("Mangalam", "703", "http://www.mangalam.com/", "8"));
        al.add(new NewsPaperListBean("Desh Bhimani", "704", "http://www.deshabhimani.com/", "8"));
        al.add(new NewsPaperListBean("Pravasi Express", "705", "http://www.pravasiexpress.com/", "8"));
        // Code 706 is spelled Kaumudi here but Kaamudi in the e-paper list, so the two lists agree
        // on code while disagreeing on name.
        al.add(new NewsPaperListBean("Kaumudi", "706", "http://www.kaumudi.com/", "8"));

        /******
         * Marathi Paper
         *******/
        al.add(new NewsPaperListBean("Lokmat", "750", "http://www.lokmat.com/", "9"));
        al.add(new NewsPaperListBean("Maharastha Times", "751", "http://maharashtratimes.indiatimes.com/", "9"));
        al.add(new NewsPaperListBean("Loksatta", "752", "http://www.loksatta.com/", "9"));
        al.add(new NewsPaperListBean("Divya Marathi", "753", "http://divyamarathi.bhaskar.com/", "9"));
        al.add(new NewsPaperListBean("Ekmat", "754", "http://news.dainikekmat.com/", "9"));
        al.add(new NewsPaperListBean("Saamana", "755", "http://www.saamana.com/", "9"));

        /******
         * Bengali Paper
         *******/
        al.add(new NewsPaperListBean("Anand Bazar", "800", "http://www.anandabazar.com/", "10"));
        // Bengali here adds codes 801, 803 and 805, which the e-paper list lacks, and omits 807,
        // which only the e-paper list has.
        al.add(new NewsPaperListBean("Bartaman Patrika", "801", "http://www.bartamanpatrika.com/", "10"));
        al.add(new NewsPaperListBean("Ei Samay", "802", "http://eisamay.indiatimes.com/", "10"));
        al.add(new NewsPaperListBean("Aajkal", "803", "http://www.aajkaal.in/", "10"));
        al.add(new NewsPaperListBean("Sangbad Pratidin", "804", "http://www.sangbadpratidin.in/", "10"));
        al.add(new NewsPaperListBean("Bangla Live", "805", "http://banglalive.com/", "10"));
        al.add(new NewsPaperListBean("Ebela", "806", "https://ebela.in/", "10"));

        /******
         * Odisha Paper
         *******/
        al.add(new NewsPaperListBean("Samaja", "850", "http://www.thesamaja.com/", "11"));
        // Odisha keeps only codes 850, 851 and 854 here. 852 and 853 exist only in the e-paper
        // list.
        al.add(new NewsPaperListBean("Sambad", "851", "http://sambad.in/", "11"));
        al.add(new NewsPaperListBean("Samaya", "854", "http://odishasamaya.com/", "11"));

        // These two entries follow the Odisha heading in the source but carry group "12" and codes
        // in the 900s, so they form their own group. Group "12" occurs only in this list.
        al.add(new NewsPaperListBean("Hindustan Express", "900", "http://www.dailyhindustanexpress.com/welcome.htm", "12"));
        al.add(new NewsPaperListBean("Rozana Khabrein", "901", "www.roznamakhabrein.com", "12"));

        //sort list by the bean's natural order
        Collections.sort(al);
        // Returns after sorting, so the section headings in the source are no guide to the order
        // callers see. That order comes from compareTo alone, with ties left in insertion order.
        return al;
    }
}
