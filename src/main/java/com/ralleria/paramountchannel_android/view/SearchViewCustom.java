/*
 * A SearchView that lists saved queries under the search box when focused and, on submit, fetches
 * results and shows their titles in the same ListView. setUp must run before any listener fires,
 * because it assigns the list, adapter, root layout and click listener. The flags hayResultados,
 * buscando and oculta decide whether the list holds history or results, whether a request is
 * pending, and whether the panel is already hidden. The parent's original height is captured in
 * altura and restored whenever the panel closes or a search runs.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.NavigationDrawerFragment;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.adapters.BusquedaAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.listeners.OnClickPortadaListener;
import com.ralleria.paramountchannel_android.model.ComponenteBusqueda;
import com.ralleria.paramountchannel_android.networking.BusquedaClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;

import java.util.ArrayList;
import java.util.List;

public class SearchViewCustom extends SearchView implements SearchView.OnQueryTextListener, OnFocusChangeListener, AdapterView.OnItemClickListener {

	private ListView lvBusqueda;
	private List<String> historico = null;
	private BusquedaAdapter adapter;
	private boolean hayResultados = false;
	private boolean buscando = false;
	private List<ComponenteBusqueda> resultados;
	private OnClickPortadaListener clickResuldos = null;
	private RelativeLayout rootView;
	private NavigationDrawerFragment fragment;
	private int altura = 0;
	private Context context;
	private View footer2;
	private boolean oculta = true;

	public SearchViewCustom(Context context) {
		super(context);
	}

	public SearchViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUp(Context context, ListView lv, Fragment frag) {
		// On tablets the overlay root is the list's parent; otherwise it is this view's parent.
		// Either must be a RelativeLayout or the cast fails.
		if (Constancts.IS_TABLET) {
			rootView = (RelativeLayout) lv.getParent();
		} else {
			rootView = (RelativeLayout) getParent();
		}

		this.context = context;
		fragment = (NavigationDrawerFragment) frag;

		lvBusqueda = lv;
		if (!Constancts.IS_TABLET) {
			setPadding(10, 20, 10, 20);
		}

		setIconified(Constancts.IS_TABLET);

		setQueryHint(Constancts.HINT);

		clearFocus();
		setFocusable(true);
		adapter = new BusquedaAdapter(context, new ArrayList<String>());
		lvBusqueda.setOnItemClickListener(this);
		lvBusqueda.setAdapter(adapter);
		setOnQueryTextListener(this);
		setOnQueryTextFocusChangeListener(this);
		setOnSuggestionListener(null);

		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		lvBusqueda.getLayoutParams().height = Constancts.HEIGHT
				- Constancts.ACTION_BAR_HEIGHT - getHeight();

		// The result click listener is built only once, even if setUp is called again.
		if (clickResuldos == null)
			clickResuldos = new OnClickPortadaListener(fragment, rootView);

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String strQuery) {
		// En caso de existir la query ya en el historial, la borramos para que
		// salga la primera
		List<String> alm = new ArrayList<String>();
		alm.add(strQuery);
		// Removing an existing copy moves a repeated query to the front instead of duplicating it.
		if (historico.contains(strQuery)) {
			historico.remove(strQuery);
		}
		// The query plus at most 9 older entries caps history at 10. With 12 stored entries and a
		// new query, alm holds 1 + 9 = 10.
		alm.addAll(historico.subList(0, Math.min(9, historico.size())));

		View vas = (View) lvBusqueda.getParent();
		vas.getLayoutParams().height = altura;
		Utils.almacenarLista(getContext(), alm, "pch_lista_busqueda");
		// historico must already have been loaded by a focus gain, since contains above reads it.
		historico = alm;
		buscando = true;
		// A full-screen footer covers the root while the request runs and is removed in onSuccess.
		footer2 = LayoutInflater.from(context).inflate(R.layout.footer, null);
		rootView.addView(footer2, new LinearLayout.LayoutParams(
				Constancts.WIDTH, Constancts.HEIGHT));
		BusquedaClient.obtenerBusqueda(strQuery,
				new MyHandlerClass<List<ComponenteBusqueda>>() {
					@Override
					public void onSuccess(List<ComponenteBusqueda> lista,
							Object... parametros) {
						rootView.removeView(footer2);
						resultados = lista;

						List<String> titulos = new ArrayList<String>();
						for (ComponenteBusqueda b : lista) {
							titulos.add(b.getTitle());
						}
						// This placeholder row has no matching entry in resultados, so onItemClick
						// checks resultados.size() before using a position.
						if (titulos.size() == 0) {
							titulos.add("No hay resultados");
						}

						adapter.changeListData(titulos);
						View vas = (View) lvBusqueda.getParent();
						vas.getLayoutParams().height = altura;

						buscando = false;
						// From here on, item clicks open results rather than replaying history.
						hayResultados = true;
					}
				});

		// clearFocus fires onFocusChange(false), but buscando is true at this point, so the panel
		// is not hidden.
		clearFocus();
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		oculta = false;
		Log.v("GETTING FOCUS", "OK");
		// The parent's height is recorded only on the first focus change, so later expansions
		// never overwrite the value used for restoring.
		if (altura == 0) {
			View vas = (View) lvBusqueda.getParent();
			altura = vas.getLayoutParams().height;
		}
		if (!buscando) {

			if (hasFocus) {
				View vas = (View) lvBusqueda.getParent();
				// While focused, the panel grows to the screen height minus the keyboard height,
				// plus 50.
				vas.getLayoutParams().height = Constancts.HEIGHT
						- Constancts.KEYBOARD_HEIGHT + 50;
				// History is shown only when no results are on screen, and it is read from storage
				// only once.
				if (!hayResultados) {
					if (historico == null) {

						historico = Utils.leerLista(getContext(),
								"pch_lista_busqueda");
					}
					adapter.changeListData(historico);
					lvBusqueda.setVisibility(View.VISIBLE);
					setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

				}
				if (Constancts.IS_TABLET) {
					fragment.cerrarMenu(true);
					fragment.cerrarMenu(false);
				}

			} else {
				ocultarBusqueda();
			}
		}
	}

	public void ocultarBusqueda() {
		// oculta makes repeated calls do nothing until a focus change shows the panel again.
		if (!oculta) {
			View vas = (View) lvBusqueda.getParent();
			vas.getLayoutParams().height = altura;
			hayResultados = false;
			buscando = false;
			lvBusqueda.setVisibility(View.GONE);
			if (Constancts.IS_TABLET) {
				setIconified(true);
			}
			// The query is cleared without submitting, so no new search starts.
			setQuery("", false);
			oculta = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!hayResultados) {
			// Submitting with true sends the history entry back through onQueryTextSubmit.
			setQuery(historico.get(position), true);
		} else {
			if (resultados.size() > 0) {
				// Titles were added in the same order as resultados, so the row position indexes
				// it directly.
				clickResuldos.setId(resultados.get(position).getId());
				clickResuldos.setTipo(resultados.get(position).getType());
				clickResuldos.onClick(view);
				fragment.cerrarMenu(true);
				if (Constancts.IS_TABLET) {
					ocultarBusqueda();
				}
			}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		Log.v("KEY PREIME", "OK");

		return super.onKeyPreIme(keyCode, event);
	}

}
