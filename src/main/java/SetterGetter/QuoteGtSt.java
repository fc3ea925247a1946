package SetterGetter;

/**
 * A quote; AurbindoQuoteDetail reads it as a QuotesByApiGetterSetter.
 */
public class QuoteGtSt extends QuotesByApiGetterSetter {
}
