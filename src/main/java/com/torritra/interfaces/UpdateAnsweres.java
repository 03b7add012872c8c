package com.torritra.interfaces;

/**
 * Moves an answered question from the UNANSWERED tab to the ANSWERED tab.
 */
public interface UpdateAnsweres {
    void sendAnswer(int position, com.torritra.reponsemodels.List data);

    void removeAnswer(int position);
}
