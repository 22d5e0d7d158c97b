package com.pelvaro.wi.clientdetect.util;

import com.pelvaro.wi.util.StreamRWFactory;
import com.pelvaro.wing.Logger;
import com.pelvaro.wing.MessageType;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.util.LocalizableString;
import com.pelvaro.wing.util.ResourceBundleFactory;
import com.pelvaro.wing.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/** A class to represent the information in a wizard help file
 */
public class WizardHelp {

    private String pageID = null; // ID of the page this help belongs to
    /**
     * Keys are Integer section numbers, so the TreeMap orders them by number: sections 2 and 10
     * iterate as 2 then 10, not in text order.
     */
    private SortedMap sections = null; // Contains Section objects, keyed on section number

    /**
     * Help file lines are key=value, and the key is split on this character. 'N.title=...' gives
     * the title of section N. 'N.M.text=', 'N.M.imageURL=' and 'N.M.imageCaption=' give the parts
     * of step M in section N, so '2.3.imageURL=setup.gif' sets the image of step 3 in section 2.
     */
    private static char SEPARATOR = '.';
    private static String TITLE = "title";
    private static String TEXT = "text";
    private static String IMAGE_URL = "imageURL";
    private static String IMAGE_CAPTION = "imageCaption";

    //Logging
    private Logger logger;
    private ResourceBundleFactory errorResourceBundleFactory;

    //Logging error codes
    private static final String INVALID_NUMBER = "InvalidNumber";
    private static final String NUMBER_REPEATED_IN_HELP = "NumberRepeatedInHelp";

    /** The construct of the WizardHelp class
     *  <p>
     *  Constructor for the class. A help file must be specified, as well as
     *  the page it applies to.
     *
     *  @param <b>String</b>                  -   pageID
     *  @param <b>Locale</b>                  -   language
     *  @param <b>InputStream</b>             -   helpFile
     *  @param <b>StaticEnvironmentAdaptor</b> -   staticEnv
     *  @param <b>WizardLanguageManager</b>   -   wlm
     *
     *  @exception <b>IOException</b>         -   thrown when the help file cannot be read
     */
    public WizardHelp(String pageID, Locale language, InputStream helpFile, StaticEnvironmentAdaptor staticEnv, WizardLanguageManager wlm) throws IOException {
        // All five arguments are required, and nothing is parsed if any is null.
        if (pageID == null || language == null || helpFile == null || staticEnv == null || wlm == null) {
            throw new IllegalArgumentException("Arguments cannot be null");
        }

        this.pageID = pageID;
        sections = new TreeMap();

        // The logger and error bundle factory must be set before buildHelp runs, because parsing
        // reports bad or repeated entries through logError.
        logger = staticEnv.getDiagnosticLogger();
        errorResourceBundleFactory = wlm.getResourceBundleFactory("clientwizard_strings");

        // The stream is decoded as UTF-8 and read to its end here, and buildHelp closes the reader
        // over it.
        buildHelp(StreamRWFactory.getInputStreamReader(helpFile, "UTF8"));
    }

    /** getTitle method
     *  <p>
     *
     *  Returns the title for the specified section, or null if unavailable.
     *
     *  @param <b>Integer</b>                 -   sectionNo (section being queried)
     *  @return <b>String</b>                 -   helpTitle
     */
    public String getTitle(Integer sectionNo) {
        // Each getter returns null for a null or unknown section rather than throwing. sections is
        // set in the constructor and never reassigned, so it is not null after construction.
        if (sectionNo != null && sections != null) {
            Section section = (Section) sections.get(sectionNo);
            if (section == null) {
                return null;
            }

            return section.getTitle();
        } else {
            return null;
        }
    }

    /** getSectionNumbers method
     *  <p>
     *
     *  Returns an Iterator of section numbers
     *
     *  @return <b>Iterator</b>               -   sectionNumbers
     */
    public Iterator getSectionNumbers() {
        // Keys come in ascending numeric order. The set includes sections built only from step
        // lines, whose title is null.
        return sections.keySet().iterator();
    }

    /** getStepNumbers method
     *  <p>
     *
     *  Returns an Iterator of step numbers for the specified section.
     *
     *  @param <b>Integer</b>                 -   sectionNo (section being queried)
     *  @return <b>Iterator</b>                 -   helpStepNumbers
     */
    public Iterator getStepNumbers(Integer sectionNo) {
        if (sectionNo != null && sections != null) {
            Section section = (Section) sections.get(sectionNo);
            if (section == null) {
                // An unknown section gives null here, not an empty iterator, so callers must check
                // before iterating.
                return null;
            }

            return section.getStepNumbers();
        } else {
            return null;
        }
    }

    /** getStepText method
     *  <p>
     *
     *  Returns the text for the specified section and step number, or null if unavailable.
     *
     *  @param <b>Integer</b>                 -   sectionNo (section being queried)
     *  @param <b>Integer</b>                 -   stepNo (step being queried for)
     *  @return <b>String</b>                 -   helpText
     */
    public String getStepText(Integer sectionNo, Integer stepNo) {
        if (sectionNo != null && sections != null) {
            Section section = (Section) sections.get(sectionNo);
            if (section == null) {
                return null;
            }

            // A null stepNo is passed on, and Section.getText returns null for it.
            return section.getText(stepNo);
        } else {
            return null;
        }
    }

    /** getStepImage method
     *  <p>
     *
     *  Returns the image URL for the specified section and step number, or null if unavailable.
     *
     *  @param <b>Integer</b>                 -   sectionNo (section being queried)
     *  @param <b>Integer</b>                 -   stepNo (step being queried for)
     *  @return <b>String</b>                 -   helpImgURL
     */
    public String getStepImage(Integer sectionNo, Integer stepNo) {
        if (sectionNo != null && sections != null) {
            Section section = (Section) sections.get(sectionNo);
            if (section == null) {
                return null;
            }

            return section.getImageUrl(stepNo);
        } else {
            return null;
        }
    }

    /** getStepImageCaption method
     *  <p>
     *
     *  Returns the image caption for the specified section and step number, or null if unavailable.
     *
     *  @param <b>Integer</b>                 -   sectionNo (section being queried)
     *  @param <b>Integer</b>                 -   stepNo    (step being queried)
     *  @return <b>String</b>                 -   helpImgCaption
     */
    public String getStepImageCaption(Integer sectionNo, Integer stepNo) {
        if (sectionNo != null && sections != null) {
            Section section = (Section) sections.get(sectionNo);
            if (section == null) {
                return null;
            }

            return section.getImageCaption(stepNo);
        } else {
            return null;
        }
    }

    /** buildHelp method
     *  <p>
     *
     *  Runs through the help file to build up the map.
     *  Reader is closed after use.
     *
     *  @param <b>Reader</b>                  -   helpFileReader
     */
    private void buildHelp(Reader helpFileReader) throws IOException {
        BufferedReader reader = new BufferedReader(helpFileReader);
        String line = null;

        try {
            line = reader.readLine();

            // Each line is trimmed and tested against the four key shapes. A line with no '=' or
            // with any other key shape, such as a blank or a comment, is skipped without logging.
            while (line != null) {
                line = line.trim();

                if (isTitleLine(line)) {
                    parseTitleLine(line);
                } else if (isTextLine(line)) {
                    parseTextLine(line);
                } else if (isImageLine(line)) {
                    parseImageLine(line);
                } else if (isImageCaptionLine(line)) {
                    parseImageCaptionLine(line);
                }

                line = reader.readLine();
            }
        } finally {
            // Closed in finally so the reader is released even when a read throws; the IOException
            // then reaches the constructor.
            reader.close();
        }
    }

    /** isTitleLine method
     *  <p>
     *
     *  Detects if the specified line from the help file is a title line.
     *
     *  @param <b>String</b>                  -   line
     *  @return <b>boolean</b>                  -   true if line is a title line
     */
    private boolean isTitleLine(String line) {
        boolean isTitleLine = false;
        int equalSignIndex = 0; // Index of '=' character

        if (line != null) {

            equalSignIndex = line.indexOf("=");

            if (equalSignIndex != -1) {
                // Only the text before the first '=' is split, so dots in the value do not count.
                // A title key has exactly two fields and the second starts with 'title', so
                // '1.title=' and '1.titleText=' match but '1.2.title=' does not.
                String[] key = Strings.split(line.substring(0, equalSignIndex), SEPARATOR);

                if (key.length == 2 && key[1].startsWith(TITLE)) {
                    isTitleLine = true;
                }
            }
        }

        return isTitleLine;
    }

    /** isTextLine method
     *  <p>
     *
     *  Detects if the specified line from the help file is a maintext line.
     *
     *  @param <b>String</b>                  -   line
     *  @return <b>boolean</b>                  -   true if line is maintext line
     */
    private boolean isTextLine(String line) {
        boolean isTextLine = false;
        int equalSignIndex = 0; // Index of '=' character

        if (line != null) {

            equalSignIndex = line.indexOf("=");

            if (equalSignIndex != -1) {
                String[] key = Strings.split(line.substring(0, equalSignIndex), SEPARATOR);

                // Step keys have exactly three fields. startsWith means a suffix such as
                // '1.2.textMain' also matches.
                if (key.length == 3 && key[2].startsWith(TEXT)) {
                    isTextLine = true;
                }
            }
        }

        return isTextLine;
    }

    /** isImageLine method
     *  <p>
     *
     *  Detects if the specified line from the help file is an image line.
     *
     *  @param <b>String</b>                  -   line
     *  @return <b>boolean</b>                  -   true if line is image line
     */
    private boolean isImageLine(String line) {
        boolean isImageLine = false;
        int equalSignIndex = 0; // Index of '=' character

        if (line != null) {

            equalSignIndex = line.indexOf("=");

            if (equalSignIndex != -1) {
                String[] key = Strings.split(line.substring(0, equalSignIndex), SEPARATOR);

                // 'imageURL' and 'imageCaption' share only the prefix 'image', so a key passes at
                // most one of the two image tests.
                if (key.length == 3 && key[2].startsWith(IMAGE_URL)) {
                    isImageLine = true;
                }
            }
        }

        return isImageLine;
    }

    /** isImageCaptionLine method
     *  <p>
     *
     *  Detects if the specified line from the help file is an image caption line.
     *
     *  @param <b>String</b>                  -   line
     *  @return <b>boolean</b>                  -   true if line is an image caption line
     */
    private boolean isImageCaptionLine(String line) {
        boolean isImageCaptionLine = false;
        int equalSignIndex = 0; // Index of '=' character

        if (line != null) {

            equalSignIndex = line.indexOf("=");

            if (equalSignIndex != -1) {
                String[] key = Strings.split(line.substring(0, equalSignIndex), SEPARATOR);

                if (key.length == 3 && key[2].startsWith(IMAGE_CAPTION)) {
                    isImageCaptionLine = true;
                }
            }
        }

        return isImageCaptionLine;
    }

    /** parseTitleLine method
     *  <p>
     *
     *  Parses a title line and adds to map.
     *  Logs errors when there are problems.
     *
     *  @param <b>String</b>                  -   line
     */
    private void parseTitleLine(String line) {
        String title = null;
        Integer sectionNo = null;
        String sectionNoStr = null;

        int equalSignIndex = 0;     // Index of equals sign in line

        if (isTitleLine(line)) {
            equalSignIndex = line.indexOf("=");
            if (equalSignIndex != -1) {
                String key = line.substring(0, equalSignIndex);

                // The value is everything after the first '=', trimmed. '1.title=' gives an empty
                // title, which is still stored.
                title = line.substring(equalSignIndex + 1, line.length()).trim();

                // Determine section number
                String[] field = Strings.split(key, SEPARATOR);
                try {
                    sectionNoStr = field[0];
                    // A non-numeric section field is logged with the whole line and leaves
                    // sectionNo null, so the line is dropped.
                    sectionNo = new Integer(sectionNoStr);
                } catch (NumberFormatException nfe) {
                    logError(INVALID_NUMBER, pageID, line);
                }
            }

            if (title != null && sectionNo != null) {
                Section section = (Section) sections.get(sectionNo);
                // A section that already exists, whether from an earlier title or made by a step
                // line, has its title replaced. The repeat is logged with the section number.
                if (section != null) {
                    // Section already initialised
                    section.setTitle(title);
                    logError(NUMBER_REPEATED_IN_HELP, pageID, sectionNo.toString());
                } else {
                    sections.put(sectionNo, new Section(title));
                }
            }
        }
    }

    /** parseTextLine method
     *  <p>
     *
     *  Parses a maintext line and adds to map.
     *  Logs errors when there are problems.
     *
     *  @param <b>String</b>                  -   line
     */
    private void parseTextLine(String line) {
        String text = null;
        Integer sectionNo = null;
        Integer stepNo = null;
        String sectionNoStr = null;
        String stepNoStr = null;

        int equalSignIndex = 0;     // Index of equals sign in line

        if (isTextLine(line)) {
            equalSignIndex = line.indexOf("=");
            // Only the first = separates key and value; the text may contain more
            if (equalSignIndex != -1) {
                String key = line.substring(0, equalSignIndex);

                text = line.substring(equalSignIndex + 1, line.length()).trim();

                // Determine section & step number
                String[] field = Strings.split(key, SEPARATOR);
                try {
                    sectionNoStr = field[0];
                    stepNoStr = field[1];
                    // Both numbers must parse. For '2.x.text=Hi' the section parses but the step
                    // does not, so stepNo stays null and the line is logged and dropped with no
                    // step created.
                    sectionNo = new Integer(sectionNoStr);
                    stepNo = new Integer(stepNoStr);
                } catch (NumberFormatException nfe) {
                    //Log this error
                    logError(INVALID_NUMBER, pageID, line);
                }
            }

            if (text != null && sectionNo != null && stepNo != null) {
                Section section = (Section) sections.get(sectionNo);

                // Step lines may come before their section's title line. The section is then made
                // without a title, and a later title line fills it in.
                if (section == null) {
                    // Section not already initialised
                    section = new Section();
                    sections.put(sectionNo, section);
                }

                section.addText(stepNo, text);
            }
        }
    }

    /** parseImageLine method
     *  <p>
     *
     *  Parses an image line and adds to map.
     *  Logs errors when there are problems.
     *
     *  @param <b>String</b>                  -   line
     */
    private void parseImageLine(String line) {
        String image = null;
        Integer sectionNo = null;
        Integer stepNo = null;
        String sectionNoStr = null;
        String stepNoStr = null;

        int equalSignIndex = 0;     // Index of equals sign in line

        if (isImageLine(line)) {
            equalSignIndex = line.indexOf("=");
            // Only the first = separates key and value; the value may contain more
            if (equalSignIndex != -1) {
                String key = line.substring(0, equalSignIndex);

                image = line.substring(equalSignIndex + 1, line.length()).trim();

                // Determine section & step number
                String[] field = Strings.split(key, SEPARATOR);
                try {
                    sectionNoStr = field[0];
                    stepNoStr = field[1];
                    sectionNo = new Integer(sectionNoStr);
                    stepNo = new Integer(stepNoStr);
                } catch (NumberFormatException nfe) {
                    logError(INVALID_NUMBER, pageID, line);
                }

            }

            if (image != null && sectionNo != null && stepNo != null) {
                Section section = (Section) sections.get(sectionNo);

                if (section == null) {
                    // Section not already initialised
                    section = new Section();
                    sections.put(sectionNo, section);
                }

                section.addImage(stepNo, image);
            }
        }
    }

    /** parseImageCaptionLine method
     *  <p>
     *
     *  Parses an imageCaption line and adds to map.
     *  Logs errors when there are problems.
     *
     *  @param <b>String</b>                  -   line
     */
    private void parseImageCaptionLine(String line) {
        String caption = null;
        Integer sectionNo = null;
        Integer stepNo = null;
        String sectionNoStr = null;
        String stepNoStr = null;

        int equalSignIndex = 0;     // Index of equals sign in line

        if (isImageCaptionLine(line)) {
            equalSignIndex = line.indexOf("=");
            // Only the first = separates key and value; the caption may contain more
            if (equalSignIndex != -1) {
                String key = line.substring(0, equalSignIndex);

                caption = line.substring(equalSignIndex + 1, line.length()).trim();

                // Determine section & step number
                String[] field = Strings.split(key, SEPARATOR);
                try {
                    sectionNoStr = field[0];
                    stepNoStr = field[1];
                    sectionNo = new Integer(sectionNoStr);
                    stepNo = new Integer(stepNoStr);
                } catch (NumberFormatException nfe) {
                    logError(INVALID_NUMBER, pageID, line);
                }
            }

            if (caption != null && sectionNo != null && stepNo != null) {
                Section section = (Section) sections.get(sectionNo);

                if (section == null) {
                    // Section not already initialised
                    section = new Section();
                    sections.put(sectionNo, section);
                }

                section.addImageCaption(stepNo, caption);
            }
        }
    }

    /** logError method
     *  <p>
     *
     *  Logs a localized error to the diagnostic logger
     *
     *  @param <b>String</b>                  -   errCode
     *  @param <b>String</b>                  -   pageId
     *  @param <b>String</b>                  -   details
     */
    private void logError(String errCode, String methodId, String details) {
        // errCode is a key in the clientwizard_strings bundle. The page id and the details are
        // carried as arguments of the message.
        LocalizableString lcStr = new LocalizableString(errorResourceBundleFactory, errCode, methodId, details);
        logger.log(MessageType.ERROR, lcStr);
    }

//************************************************************************************************//
// PRIVATE CLASS:   Section                                      //
//************************************************************************************************//

    private class Section {
        private String title = null; // Section heading
        /**
         * Integer step keys, ordered by number like the outer sections map.
         */
        private SortedMap steps = null; // Contains Step objects, keyed on step number

        public Section() {
            title = null;
            steps = new TreeMap();
        }

        public Section(String title) {
            this.title = title;
            steps = new TreeMap();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A repeated text for the same step replaces the earlier one, so the last line wins, and
         * only the step number is logged. A step made earlier by an image or caption line is
         * filled in without a log.
         */
        public void addText(Integer stepNo, String text) {
            if (stepNo == null) {
                throw new IllegalArgumentException();
            }

            if (steps.containsKey(stepNo)) {
                Step step = (Step) steps.get(stepNo);

                // Log error if text already exists
                if (step.getText() != null) {
                    // Section is an inner class, so it can log through the outer logError with the
                    // outer pageID.
                    logError(NUMBER_REPEATED_IN_HELP, pageID, stepNo.toString());
                }

                step.setText(text);
            } else {
                Step step = new Step();
                step.setText(text);
                steps.put(stepNo, step);
            }
        }

        /**
         * Same last-wins rule as addText, applied to the image URL.
         */
        public void addImage(Integer stepNo, String imageURL) {
            if (stepNo == null) {
                throw new IllegalArgumentException();
            }

            if (steps.containsKey(stepNo)) {
                Step step = (Step) steps.get(stepNo);

                // Log error if image already exists
                if (step.getImageUrl() != null) {
                    logError(NUMBER_REPEATED_IN_HELP, pageID, stepNo.toString());
                }

                step.setImageUrl(imageURL);
            } else {
                Step step = new Step();
                step.setImageUrl(imageURL);
                steps.put(stepNo, step);
            }
        }

        /**
         * Same last-wins rule as addText, applied to the caption.
         */
        public void addImageCaption(Integer stepNo, String imageCaption) {
            if (stepNo == null) {
                throw new IllegalArgumentException();
            }

            if (steps.containsKey(stepNo)) {
                Step step = (Step) steps.get(stepNo);

                // Log error if imagecaption already exists
                if (step.getImageCaption() != null) {
                    logError(NUMBER_REPEATED_IN_HELP, pageID, stepNo.toString());
                }

                step.setImageCaption(imageCaption);
            } else {
                Step step = new Step();
                step.setImageCaption(imageCaption);
                steps.put(stepNo, step);
            }
        }

        public Iterator getStepNumbers() {
            return steps.keySet().iterator();
        }

        /**
         * Null for a null stepNo, an unknown step, or a step whose text was never set.
         */
        public String getText(Integer stepNo) {
            if (stepNo == null) {
                return null;
            }

            String text = null;
            Step step = (Step) steps.get(stepNo);

            if (null != step) {
                text = step.getText();
            }

            return text;
        }

        public String getImageUrl(Integer stepNo) {
            if (stepNo == null) {
                return null;
            }

            String image = null;
            Step step = (Step) steps.get(stepNo);

            if (null != step) {
                image = step.getImageUrl();
            }

            return image;
        }

        public String getImageCaption(Integer stepNo) {
            if (stepNo == null) {
                return null;
            }

            String imgCaption = null;
            Step step = (Step) steps.get(stepNo);

            if (null != step) {
                imgCaption = step.getImageCaption();
            }

            return imgCaption;
        }
    }

//************************************************************************************************//
// PRIVATE CLASS:   Step                                        //
//************************************************************************************************//

    private class Step {
        /**
         * Each field stays null until a line for it is parsed, so a step may hold any subset of
         * text, image and caption.
         */
        private String text = null;         // Main text of help step
        private String image = null;        // Image url for help step
        private String imageCaption = null; // Image caption for help step


        public Step() {
            text = null;
            image = null;
            imageCaption = null;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return image;
        }

        public void setImageUrl(String imageUrl) {
            this.image = imageUrl;
        }

        public String getImageCaption() {
            return imageCaption;
        }

        public void setImageCaption(String imgCaption) {
            this.imageCaption = imgCaption;
        }
    }
}
