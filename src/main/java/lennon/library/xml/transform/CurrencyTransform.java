/*
 * Maps ISO 4217 currency codes such as "EUR" to Currency and back; unknown codes throw
 * IllegalArgumentException.
 */
package lennon.library.xml.transform;

import java.util.Currency;

class CurrencyTransform implements Transformable<Currency> {
  @Override
  public Currency read(String value) throws Exception{
     return Currency.getInstance(value);
  }
  @Override
  public String write(Currency value) throws Exception{
     return value.toString();
  }
}
