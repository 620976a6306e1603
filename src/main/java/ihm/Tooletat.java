/*
 * Stores the state of one named item: whether it is visible, its group number and its position.
 * Only the name cannot change after construction. afficheetat prints the name, visibility and
 * group, but not the position.
 */
package ihm;

public class Tooletat{

public Tooletat(String nom,boolean visible,int groupe,int position){
enom=nom;
evisible=visible;
egroupe=groupe;
eposition=position;
}

public void setVisible(boolean visible){
evisible=visible;
}

public void setGroupe(int groupe){
egroupe=groupe;
}

public void setPosition(int position){
eposition=position;
}

public String getNom(){
return enom;
}

public boolean getVisible(){
return evisible;
}

public int getGroupe(){
return egroupe;
}

public int getPosition(){
return eposition;
}


public void afficheetat(){
System.out.println(enom);
System.out.println(evisible);
System.out.println(egroupe+"\n");
}

String enom;
boolean evisible;
int egroupe;
int eposition;

}
