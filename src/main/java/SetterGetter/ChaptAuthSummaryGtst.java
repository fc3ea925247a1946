/*
 * Holds one entry as three Strings, summaryMd, summaryHeading and summaryDate, behind plain
 * accessors; it is Serializable, so the ChapterSummaryGtSt lists that contain it can be
 * serialized.
 */
package SetterGetter;

import java.io.Serializable;

public class ChaptAuthSummaryGtst implements Serializable {

   private String summaryMd, summaryHeading, summaryDate;

    public String getSummaryMd() {
        return summaryMd;
    }

    public void setSummaryMd(String summaryMd) {
        this.summaryMd = summaryMd;
    }

    public String getSummaryHeading() {
        return summaryHeading;
    }

    public void setSummaryHeading(String summaryHeading) {
        this.summaryHeading = summaryHeading;
    }

    public String getSummaryDate() {
        return summaryDate;
    }

    public void setSummaryDate(String summaryDate) {
        this.summaryDate = summaryDate;
    }
}
