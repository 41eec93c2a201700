/*
 * Holds a place's name, state, country and address, plus coordinates that the constructor leaves
 * at zero.
 */
package DorveTro;

public class City {
    public double lat;
    public double lng;
    public String Name;
    public String State;
    public String Country;
    public String Address;



    public City(String Name, String State, String country, String Address){
        this.Name=Name;
        this.State=State;
        this.Country=country;
        this.Address=Address;
    }

}
