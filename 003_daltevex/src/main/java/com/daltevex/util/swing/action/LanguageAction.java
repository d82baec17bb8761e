/*
 * Switches the application's language, as one toggle entry in a language menu. Each instance holds
 * a display name and a language code; performing it replaces the language of the resources model's
 * locale. The country is kept.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.Action;

/**
 * Changes the language.
 *
 */
public class LanguageAction extends ToggleAction
{

	/**
	 * The superclass no-argument constructor runs first, so the toggle starts unselected.
	 */
	public LanguageAction(final String name, final String isoCode, final ResourcesModel resourcesModel, final PropertiesModel propertiesModel)
	{
		this.name = name;
		this.isoCode = isoCode;
		this.resourcesModel = resourcesModel;

		// Runs before the listener is added; a null properties model just means no refresh on
		// change.
		updateProperties(propertiesModel);
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(
					new PropertiesListener() {
						public void propertiesChanged(PropertiesEvent event) {
							LanguageAction.this.updateProperties(propertiesModel);
						}
					}
			);
		}
	}


	@Override
	public void actionPerformed(final ActionEvent e)
	{
		Locale currentLocale = resourcesModel.getLocale();
		// Only the language changes; for example, a current locale of de_CH and code "fr" gives
		// fr_CH.
		Locale newLocale = new Locale(isoCode, currentLocale.getCountry());
		resourcesModel.setLocale(newLocale);
	}


	/**
	 * Sets NAME and SHORT_DESCRIPTION to the name given at construction; the model's contents are
	 * not read, so every change restores that same name.
	 */
	private void updateProperties(final PropertiesModel propertiesModel)
	{
		putValue(Action.NAME, name);
		putValue(Action.SHORT_DESCRIPTION, name);
	}

	/**
	 * Exposes the language code, for example so callers can tell which entry matches the current
	 * locale.
	 */
	public String getISOCode()
	{
		return isoCode;
	}

	/**
	 * The output shows the class and language code but not the display name.
	 */
	@Override
	public String toString()
	{
		return getClass().getName() + "[isoCode=" + isoCode + "]";
	}

	private String name;
	private String isoCode;
	private ResourcesModel resourcesModel;
}
