package SetterGetter;

/**
 * A quote of the unpaged lists (a tag's quotes, the quotes of other screens). It extends
 * QuotesByApiGetterSetter because AurbindoQuoteDetail reads every quote it is handed as one.
 */
public class QuoteGtSt extends QuotesByApiGetterSetter {
}
