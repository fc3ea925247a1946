package SetterGetter;

import java.io.Serializable;

/**
 * The French side of an Agenda chapter (Chapter.fagendaGtSt); Serializable, as Chapter is.
 */
public class FagendaGtSt implements Serializable {
}
