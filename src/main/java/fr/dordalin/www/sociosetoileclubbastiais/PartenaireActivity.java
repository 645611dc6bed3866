/*
 * Lists partners in a vertical RecyclerView and opens a partner's site when its row is tapped.
 * onCreate builds the list in code and hands it to PartnerAdapter, with this activity as the
 * PartnerClickListener. A tap reports a position, and onPartnerClick reads that entry from the
 * same list to start WebViewActivity with the partner's url.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Partner;
import unnamed.PartnerAdapter;
import unnamed.PartnerClickListener;

public class PartenaireActivity extends AppCompatActivity implements PartnerClickListener {

    /**
     * Filled in onCreate and shared with the adapter. Tapped positions index into this list, so it
     * must stay in step with what the adapter shows.
     */
    public List<Partner> partners;
    public PartnerAdapter partnerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partenaire);

        // Rebuilt on every onCreate, including after a configuration change, so the list always
        // holds exactly the three entries added below.
        partners = new ArrayList<>();

        // Entries are indexed in the order they are added: this one is 0, Vito is 1 and Studio
        // Digital is 2. onPartnerClick looks them up by that index.
        partners.add(
                new Partner(
                        "Qwant",
                        "Qwant est un moteur de recherche français, créé le 16 février 2013, puis lancé en version définitive le 4 juillet 2013. Il annonce ne pas tracer ses utilisateurs afin de garantir la vie privée, et se veut neutre dans l’affichage des résultats.\n" +
                                "Visitez le site internet : https://www.qwant.com",
                        R.drawable.logo_qwant,
                        "Qwant, pour son aide financière.",
                        "https://www.qwant.com"
                )
        );

        partners.add(
                new Partner(
                        "Vito",
                        "Partenaire du SCB depuis sa création en 2009, ViTO Corse est une société régionale, filiale du Groupe International Rubis qui assure la distribution de produits pétroliers au sein du réseau de stations-service ViTO réparties sur l’ensemble de l’île.\n" +
                                "ViTO distribuisce dapoi 2013 lubrificanti di perfurmanza è dapoi ghjenaghju 2015 carburanti premium « Ultratec SP95 e Gazole », svilupati cu additivi d’ultima generazione adghjustati per a Corsica. Di piu infurmazioni nant’a u nostru situ.\n" +
                                "Visitez le site internet : http://www.vito-corse.com\n" +
                                "\n" +
                                "Les stations ViTO point-retrait des cartes :\n" +
                                "Vito Rocade Nord à Ajaccio, Vito Porticcio, Vito Relais U Culombu à Sarrola Carcopino, Vito Propriano, Vito Tiuccia à Calcatoggio, Vito Santa Severa à Luri, Vito Toga à Ville de Petrabugno, Vito Bastia-Montesoro, Vito Bastia-Lupino, Vito Crucetta à Lucciana, Vito Querciolo, Vito Relais de Tavagna à Poggio Mezzana, Vito Ghisonaccia, Vito Relais d’Alzeta à Calvi, Vito Porto-Vecchio, Vito Sainte Lucie de Porto-vecchio, Vito Ponte Leccia, Vito Relais Dominici à Saint Florent.",
                        R.drawable.vito_partenaire,
                        "Vito, pour le financement des cartes de membre.",
                        "http://www.vito-corse.com"
                )
        );

        partners.add(
                new Partner(
                        "Studio Digital",
                        "L’agence compte aujourd’hui plus de 300 clients en Corse, sur le continent et à l’étranger : entreprises, administrations, collectivités, commerçants, artisans, associations, etc. Avec 3 axes stratégiques : la réalisation et la maintenance de sites Internet, la conception d’intranets collaboratifs sur-mesure et le développement d’applications mobiles IOS et Android.\n" +
                                "Visitez le site internet : https://www.studio-digital.example\n" +
                                "\n" +
                                "",
                        R.drawable.logo_for_receipt,
                        "Studio Digital, pour la création de votre site internet.",
                        "https://www.studio-digital.example"
                )
        );

        RecyclerView partnerRecyclerView = findViewById(R.id.partner_recycler_view);
        // LinearLayoutManager lays rows out vertically by default, matching the VERTICAL divider
        // added below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        partnerRecyclerView.setLayoutManager(linearLayoutManager);

        // Passing this registers the activity as the PartnerClickListener, which is how taps reach
        // onPartnerClick.
        partnerAdapter = new PartnerAdapter(partners, this);
        partnerRecyclerView.setAdapter(partnerAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(partnerRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        partnerRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * position must lie in 0..2, or get throws IndexOutOfBoundsException. The url is opened in the
     * app's WebViewActivity through its "url" extra rather than in an external browser.
     */
    @Override
    public void onPartnerClick(int position) {
        Partner partner = this.partners.get(position);
        String url = partner.getUrl();
        startActivity(new Intent(PartenaireActivity.this,WebViewActivity.class).putExtra("url",url));

    }
}
